/*
 * Image view that tracks at most one pending Cancellable request. Setting a new request cancels
 * the previous one. cancelRequest cancels and forgets the request, while clearRequest only forgets
 * it.
 */
package com.lormelio.mx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.Cancellable;

public class RequestImageView extends ImageView {
    private Cancellable request;

    public RequestImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void cancelRequest() {
        if(this.request != null) {
            this.request.cancel();
            this.request = null;
        }
    }

    /**
     * Cancels any earlier request first, so a reused view never keeps two requests alive.
     */
    public final void setRequest(Cancellable request) {
        this.cancelRequest();
        this.request = request;
    }

    /**
     * Drops the reference without cancelling, for a request that has already finished.
     */
    public final void clearRequest() {
        this.request = null;
    }
}

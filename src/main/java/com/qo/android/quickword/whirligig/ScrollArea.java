/*
 * View that stores a Marker listener and a scrolling flag and draws nothing of its own.
 */
package com.qo.android.quickword.whirligig;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.Marker;

public class ScrollArea extends View {

    private Marker scrollListener = null;

    private volatile boolean scrolling = false;

    public ScrollArea(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollArea(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public final void setScrollListener(Marker scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves each touch unconsumed, so the gesture, starting with its down
        // event, goes to the parent or to the views behind.
        return false;
    }
    
}

/*
 * Linear layout that calls the registered Callback's onDone after every layout pass, once the
 * superclass has placed the children. With no listener set, it behaves as a plain LinearLayout.
 */
package com.qo.android.quickcommon.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Callback;

public class LinearLayoutEx extends LinearLayout
{
    private Callback listener = null;

    public final void setLayoutListener(final Callback listener)
    {
        this.listener = listener;
    }

    public LinearLayoutEx(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (listener != null) {
            listener.onDone();
        }
    }
}

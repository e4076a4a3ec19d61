/*
 * Floating toolbar that places its button container beside a target rectangle and can be switched
 * off so that it neither draws nor stays shown.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;

public class PasteFloatingToolbar extends ButtonsFloatingToolbar {
    
    private boolean enabled = true;

    public PasteFloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected final void layoutContainer(Rect enclosingRect) {
        int x, y;
    
        int mw = container.getMeasuredWidth();
        int mh = container.getMeasuredHeight();
    
        int left = enclosingRect.left;
        int top = enclosingRect.top;
        int bottom = top + enclosingRect.height();
        
        // The container goes 16px right of the rectangle's left edge, or 16px left of it if it
        // would overflow the view width: left 500, container 200 and view 600 give x 284. It sits
        // just above the rectangle, or below it when that would go above 0.
        x = left + 16;
        if (x + mw > getWidth()) {
            x = left - 16 - mw;
        }
        y = top - mh;
        if (y < 0) {
            y = bottom;
        }
        container.layout(x, y, x + container.getMeasuredWidth() , y + container.getMeasuredHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (enabled) {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {            
            hideImmediately();
        }
    }
}

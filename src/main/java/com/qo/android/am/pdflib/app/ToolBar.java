/*
 * Shows or hides a LinearLayout bar with a 300 ms alpha fade, keeping the intended state in shown
 * and posting message 1 to hideHandler 3000 ms after every show request. The bar starts GONE, and
 * setShown passes the fade direction to a ToolBarAnimationListener.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import unnamed.ToolBarAnimationListener;
import unnamed.ToolBarHideHandler;

/**
 * The small screen's bar over the page: fades in when the page is touched and fades out three
 * seconds later.
 */
public class ToolBar extends LinearLayout
{
    private final Handler hideHandler = new ToolBarHideHandler(this, (byte) 0);
    private boolean shown;

    public ToolBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public static Handler getHandler(ToolBar bar)
    {
        return bar.hideHandler;
    }


    /** Fades the bar in (it hides itself again after a while) or out. */
    public final void setShown(boolean show)
    {
        // Every call first cancels any pending message 1, so repeated show requests restart the
        // 3000 ms countdown instead of stacking.
        hideHandler.removeMessages(1);
        if (show == shown)
        {
            if (show)
            {
                hideHandler.sendEmptyMessageDelayed(1, 3000);
            }
            return;
        }
        shown = show;
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new ToolBarAnimationListener(this, show));
        // Made VISIBLE before either fade so the animation is drawn even while the bar is still
        // GONE.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
}

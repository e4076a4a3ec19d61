/*
 * Reacts to the end of a toolbar animation: either posts message 1 to the toolbar's handler after
 * three seconds, or hides the toolbar at once. The repeat and start callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qo.android.am.pdflib.app.ToolBar;

/**
 * Listens to the tool bar transition animation.
 */
public final class ToolBarAnimationListener implements Animation.AnimationListener
{
    private ToolBar toolBar;
    private boolean keepVisible;

    public ToolBarAnimationListener(ToolBar newToolBar, boolean newKeepVisible)
    {
        toolBar = newToolBar;
        keepVisible = newKeepVisible;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // With keepVisible the toolbar stays on screen for 3000 ms before the delayed message
        // arrives; otherwise it is removed from layout with GONE.
        if (keepVisible)
        {
            ToolBar.getHandler(toolBar).sendEmptyMessageDelayed(1, 3000);
        }
        else
        {
            toolBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
        // deliberately left blank
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // deliberately left blank
    }
}

/*
 * Tracks a replace panel's slide animation in the panel's state: ANIMATING when the animation
 * starts and READY when it ends. At the end it hides the panel content if the panel is marked
 * open, then refreshes the handle. Repeats change nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public final class ReplacePanelAnimationListener implements Animation.AnimationListener
{
    private ReplacePanel panel;
    
    public ReplacePanelAnimationListener(ReplacePanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation)
    {
        ReplacePanel.setState(this.panel, ReplacePanel.State.READY);
        if (ReplacePanel.isOpened(this.panel))
        {
            ReplacePanel.getContent(this.panel).setVisibility(View.GONE);
        }
        ReplacePanel.refreshHandle(this.panel);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        ReplacePanel.setState(this.panel, ReplacePanel.State.ANIMATING);
    }
}

/*
 * Moves a replace panel to its resting open or closed position after a drag or a fling. It first
 * sets the open flag from the fling direction, then works out start and end offsets along the
 * panel's orientation. If the panel was being dragged, it heads for whichever end the finger is
 * nearer to. It then clears the panel's stored offsets and either finishes at once, when the
 * scaled duration is 0, or starts a translate animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public final class ReplacePanelSettleRunnable implements Runnable
{
    private ReplacePanel panel;
    
    public ReplacePanelSettleRunnable(ReplacePanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void run()
    {
        // After a fling the touch-down field holds the velocity, so a positive value marks the
        // panel closed and zero or a negative value marks it open.
        if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
        {
            ReplacePanel.isAnimationEnabled();
            ReplacePanel.setOpened(this.panel, !(ReplacePanel.getTouchDownY(this.panel) > 0.0F));
        }
        
        // Prepare to animate
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        int duration = 0;

        if (ReplacePanel.getOrientation(this.panel) == 1)
        {
            // Vertical case: with content height h, a closed panel moves from -h to 0 and an open
            // one moves from 0 to -h.
            startY = ReplacePanel.getContentHeight(this.panel);
            if (!ReplacePanel.isOpened(this.panel))
            {
                ReplacePanel.isAnimationEnabled();
                int shouldOpenTopY = -startY;
                int shouldCloseBottomY = 0;
                
                endY = shouldCloseBottomY;
                startY = shouldOpenTopY;
            }
            else
            {
                ReplacePanel.isAnimationEnabled();
                int shouldOpenTopY = 0;
                int shouldCloseBottomY = -startY;
                
                startY = shouldOpenTopY;
                endY = shouldCloseBottomY;
            }

            // We are still tracking with finger or just released - decide whether to close or open
            if (ReplacePanel.getState(this.panel) == ReplacePanel.State.TRACKING)
            {
                // While dragging, the current offset is compared with both ends. For example, with
                // h = 200, start -200, end 0 and offset -150, the start is nearer (50 against
                // 150), so the ends swap and the open flag flips.
                if (Math.abs(ReplacePanel.getOffsetY(this.panel) - startY) < Math.abs(ReplacePanel.getOffsetY(this.panel) - endY))
                {
                    // Closer to the start position: go back there and flip the state
                    int temp = startY;
                    startY = endY;
                    endY = temp;
                    
                    ReplacePanel.setOpened(this.panel, !ReplacePanel.isOpened(this.panel));

                }
                
                // The animation then starts from where the finger left the panel rather than from
                // an end.
                startY = (int) ReplacePanel.getOffsetY(this.panel);
            }
            // We have flung this
            else if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
            {
                // After a fling the animation also starts from the current offset, with the end
                // already fixed by the fling direction.
                startY = (int) ReplacePanel.getOffsetY(this.panel);
            }
            
            if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
            {
                ReplacePanel.isAnimationEnabled();
            }
            
            // The full duration is scaled by the share of the distance left. For example, a full
            // duration of 300, content of 200 and 50 left gives 75. Integer division truncates, so
            // a very short distance can give 0.
            duration = (ReplacePanel.getAnimationDuration(this.panel) * Math.abs(endY - startY)) / ReplacePanel.getContentHeight(this.panel);
        }
        else // Horizontal
        {
            // The horizontal case mirrors the vertical one with positive offsets: a closed panel
            // moves from the width to 0, and an open one from 0 to the width.
            startX = ReplacePanel.getContentWidth(this.panel);
            if (!ReplacePanel.isOpened(this.panel))
            {
                ReplacePanel.isAnimationEnabled();
                int shouldOpenTopX = startX;
                int shouldCloseBottomX = 0;
                
                endX = shouldCloseBottomX;
                startX = shouldOpenTopX;
            }
            else
            {
                ReplacePanel.isAnimationEnabled();
                int shouldOpenTopX = 0;
                int shouldCloseBottomX = startX;
                
                startX = shouldOpenTopX;
                endX = shouldCloseBottomX;
            }

            // We are still tracking with finger or just released - decide whether to close or open
            if (ReplacePanel.getState(this.panel) == ReplacePanel.State.TRACKING)
            {
                
                // This is the same nearer-end test as in the vertical case, using the horizontal
                // offset.
                if (Math.abs(ReplacePanel.getOffsetX(this.panel) - startX) < Math.abs(ReplacePanel.getOffsetX(this.panel) - endX))
                {
                    // Closer to the start position: go back there and flip the state
                    int temp = startX;
                    startX = endX;
                    endX = temp;
                    
                    ReplacePanel.setOpened(this.panel, !ReplacePanel.isOpened(this.panel));
                }
                
                startX = (int) ReplacePanel.getOffsetX(this.panel);
            }
            // We have flung this
            else if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
            {
                startX = (int) ReplacePanel.getOffsetX(this.panel);
            }
            
            if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
            {
                ReplacePanel.isAnimationEnabled();
            }
            
            duration = (ReplacePanel.getAnimationDuration(this.panel) * Math.abs(endX - startX)) / ReplacePanel.getContentWidth(this.panel);            
        }

        // Reset position offsets
        ReplacePanel.setOffsetY(this.panel, 0.0F);
        ReplacePanel.setOffsetX(this.panel, 0.0F);
        
        // Check is animation needed
        if (duration == 0)
        {
            // With no duration, the end-of-animation steps run here directly: the state becomes
            // READY, the content is hidden when the panel is open, and the handle is refreshed.
            ReplacePanel.setState(this.panel, ReplacePanel.State.READY);
            if (ReplacePanel.isOpened(this.panel))
            {
                ReplacePanel.getContent(this.panel).setVisibility(View.GONE);
            }
            
            ReplacePanel.refreshHandle(this.panel);
        }
        else
        {
            // TranslateAnimation takes fromX, toX, fromY, toY; the axis not in use stays at 0 on
            // both ends.
            TranslateAnimation anim = new TranslateAnimation(startX, endX, startY, endY);
            anim.setDuration(duration);
            anim.setAnimationListener(ReplacePanel.getAnimationListener(this.panel));
            anim.setFillEnabled(true);

            if (ReplacePanel.getState(this.panel) == ReplacePanel.State.FLYING)
            {
                ReplacePanel.isAnimationEnabled();
            }

            ReplacePanel.isAnimationEnabled();
            
            this.panel.startAnimation(anim);
        }
    }
}

/*
 * Turns gestures on a replace panel into panel state and offsets. A down resets the local drag
 * offsets and prepares the animation. Scrolls accumulate finger movement along the panel's
 * orientation, clamp it to the content size, and store it on the panel as TRACKING. A fling marks
 * the panel FLYING, stores the velocity along that axis, and posts the panel's animate runnable to
 * settle it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public final class ReplacePanelGestureListener implements GestureDetector.OnGestureListener
{
    private ReplacePanel panel;
    /**
     * These running drag offsets are kept apart from the panel's clamped ones, so dragging past a
     * bound and back is measured from the true finger position.
     */
    private float offsetX;
    private float offsetY;

    public ReplacePanelGestureListener(ReplacePanel panel)
    {
        this.panel = panel;
        
    }
    
    public final void setOffset(int x, int y)
    {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public final boolean onDown(MotionEvent event)
    {
        this.offsetY = 0.0F;
        this.offsetX = 0.0F;
        this.panel.prepareAnimation();
        return true;
    }
    
    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
    {
        ReplacePanel.setState(this.panel, ReplacePanel.State.FLYING);
        // Orientation 1 uses vertical velocity and any other orientation uses horizontal. The
        // value goes into the panel's touch-down field, whose sign the settle runnable later reads
        // to choose open or closed.
        ReplacePanel.setTouchDownY(this.panel, ReplacePanel.getOrientation(this.panel) == 1 ? velocityY : velocityX);
        
        this.panel.post(this.panel.animateRunnable);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent paramMotionEvent)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        ReplacePanel.setState(this.panel, ReplacePanel.State.TRACKING);
        float newOffsetX = 0.0F;
        float newOffsetY = 0.0F;

        if (ReplacePanel.getOrientation(this.panel) == 1)
        {
            // distanceY is the previous position minus the current one, so subtracting it adds the
            // finger's movement to the offset.
            this.offsetY -= distanceY;

            // Keep the panel within its bounds
            ReplacePanel.isAnimationEnabled();
            // The vertical offset stays between minus the content height and 0. For example, with
            // height 200, a drag of 250 upward is held at -200.
            newOffsetY = ReplacePanel.clamp(this.offsetY, -ReplacePanel.getContentHeight(this.panel), 0);
        }
        else
        {
            this.offsetX -= distanceX;

            ReplacePanel.isAnimationEnabled();
            // The horizontal offset stays between 0 and the content width.
            newOffsetX = ReplacePanel.clamp(this.offsetX, 0, ReplacePanel.getContentWidth(this.panel));
        }
        
        // The panel is written to only when a value changed, and the axis not in use is written as
        // 0.
        if ((newOffsetX != ReplacePanel.getOffsetX(this.panel)) || (newOffsetY != ReplacePanel.getOffsetY(this.panel)))
        {
            ReplacePanel.setOffsetX(this.panel, newOffsetX);
            ReplacePanel.setOffsetY(this.panel, newOffsetY);
        }

        this.panel.invalidate();

        return true;
    }
    
    @Override
    public final void onShowPress(MotionEvent paramMotionEvent)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
    {
        return false;
    }
}

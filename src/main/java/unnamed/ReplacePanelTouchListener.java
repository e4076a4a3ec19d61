/*
 * Feeds touches on a ReplacePanel to the panel's gesture detector, shifting their coordinates when
 * a drag starts from the collapsed state. A lift that the detector does not consume posts the
 * panel's animation. Touches are ignored while the panel is animating, and the listener always
 * returns false.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public final class ReplacePanelTouchListener implements View.OnTouchListener {
    private ReplacePanel panel;
    private int offsetX;
    private int dragY;
    private boolean dragging;

    public ReplacePanelTouchListener(ReplacePanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (ReplacePanel.getState(this.panel) == ReplacePanel.State.ANIMATING) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (ReplacePanel.isAttachedToFrame(this.panel)) {
                this.panel.bringToFront();
            }
            this.offsetX = 0;
            this.dragY = 0;
            // With the content GONE, a unit direction is stored: -1 on the vertical axis in
            // portrait, +1 on the horizontal axis otherwise. The down event itself is never
            // shifted.
            if (ReplacePanel.getContent(this.panel).getVisibility() == View.GONE) {
                if (ReplacePanel.getOrientation(this.panel) == Configuration.ORIENTATION_PORTRAIT) {
                    ReplacePanel.isAnimationEnabled();
                    this.dragY = (-1);
                } else {
                    ReplacePanel.isAnimationEnabled();
                    this.offsetX = 1;
                }
            }
            this.dragging = true;
        } else {
            if (this.dragging) {
                // On the first event after the down, the units become pixel offsets based on the
                // content size. For example, in landscape a 300px content width gives (300, 0) to
                // the gesture listener, and the offsets are then negated, so this event and each
                // later one is shifted by (-300, 0).
                this.offsetX *= ReplacePanel.getContentWidth(this.panel);
                this.dragY *= ReplacePanel.getContentHeight(this.panel);
                ReplacePanel.getGestureListener(this.panel).setOffset(this.offsetX, this.dragY);
                this.dragging = false;
                this.offsetX = (-this.offsetX);
                this.dragY = (-this.dragY);
            }
            event.offsetLocation(this.offsetX, this.dragY);
        }
        if ((!ReplacePanel.getGestureDetector(this.panel).onTouchEvent(event)) && (action == MotionEvent.ACTION_UP)) {
            this.panel.post(this.panel.animateRunnable);
        }
        return false;
    }
}

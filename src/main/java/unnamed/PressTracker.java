/*
 * Tracks whether a two-finger gesture is active; pressing sets both flags at once, while releasing
 * clears pressed immediately and leaves suppressed set until a ResetTask clears it 500 ms later.
 */
package unnamed;

import android.view.View;

import java.util.Timer;

public final class PressTracker {

    public ZoomController host;

    public boolean suppressed;
    public boolean pressed;
    public View view;

    public PressTracker(View view, ZoomController host) {
        this.view = view;
        this.host = host;
    }

    public final void setPressed(boolean newPressed) {
        pressed = newPressed;
        if (pressed) {
            suppressed = true;
        } else {
            // Each release starts a new Timer, so an earlier reset task may still clear suppressed
            // during a later press.
            Timer timer = new Timer();
            timer.schedule(new ResetTask(this), 500);
        }
    }

}

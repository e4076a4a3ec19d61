/*
 * Keeps the active text editor in overwrite mode for three seconds after each touch, or for as
 * long as it is pinned, rechecking itself through the view's message queue.
 */
package unnamed;

import com.qo.android.quickpoint.SlideView;

public final class AutoHideRunnable implements Runnable {
    private long lastTouchTime;
    private boolean pinned;
    private SlideView view;

    private AutoHideRunnable(SlideView view) {
        this.view = view;
    }

    public AutoHideRunnable(SlideView view, byte unused) {
        this(view);
    }

    public final void pin() {
        this.pinned = true;
    }

    public final void touch() {
        this.lastTouchTime = System.currentTimeMillis();
        this.pinned = false;
        this.view.post(this);
    }

    @Override
    public final void run() {
        ShapeTextEditor editor;
        if((editor = this.view.getActiveEditor()) != null) {
            if(this.pinned) {
                editor.setOverwriteMode(true);
            } else if(this.lastTouchTime + 3000L > System.currentTimeMillis()) {
                editor.setOverwriteMode(true);
                this.view.postDelayed(this, 3000L);
            } else {
                editor.setOverwriteMode(false);
            }
        }

    }
}

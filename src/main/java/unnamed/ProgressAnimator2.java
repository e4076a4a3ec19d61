/*
 * After start(), raises the active editor's zoom value by 30 every 50 ms, then resets it to 0 and
 * stops; stop() only prevents the next repost.
 */
package unnamed;

import com.qo.android.quickpoint.SlideView;

public final class ProgressAnimator2 implements Runnable {
    private int progress;
    private SlideView view;
    private boolean running;

    private ProgressAnimator2(SlideView view) {
        this.view = view;
        this.running = false;
    }

    public ProgressAnimator2(SlideView view, byte unused) {
        this(view);
    }

    public final void stop() {
        this.running = false;
    }

    public final void start() {
        this.progress = 0;
        this.running = true;
        this.view.post(this);
    }

    @Override
    public final void run() {
        this.progress += 30;
        ShapeTextEditor editor = this.view.getActiveEditor();
        // The sequence is 30, 60, 90, 120, 150, then 180 becomes 0, which is still applied before
        // stopping.
        if(this.progress >= 180) {
            this.running = false;
            this.progress = 0;
        }

        editor.setZoom((float)this.progress);
        this.view.invalidate();
        if(this.running) {
            this.view.postDelayed(this, 50L);
        }

    }
}

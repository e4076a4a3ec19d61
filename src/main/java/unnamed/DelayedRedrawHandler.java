/*
 * Runs a self-reposting loop on this Handler that flips the view's dragging flag every 500 ms and
 * passes it to the active editor; schedule() halts the loop, and cancel() only clears the flag, so
 * the loop resumes only when run is posted again.
 */
package unnamed;

import android.os.Handler;

import com.qo.android.quickpoint.SlideView;

public final class DelayedRedrawHandler extends Handler implements Runnable {
    private boolean scheduled;
    private SlideView view;

    private DelayedRedrawHandler(SlideView view) {
        this.view = view;
    }

    public DelayedRedrawHandler(SlideView view, byte unused) {
        this(view);
    }

    public final void schedule() {
        if(!this.scheduled) {
            // Drops any pending post, so the loop stops at once.
            this.removeCallbacks(this);
            this.scheduled = true;
        }

    }

    public final void cancel() {
        this.scheduled = false;
    }

    @Override
    public final void run() {
        if(!this.scheduled) {
            this.removeCallbacks(this);
            SlideView.setDragging(this.view, !SlideView.isDragging(this.view));
            this.view.getActiveEditor().setKeepFormat(SlideView.isDragging(this.view));
            this.view.invalidate();
            this.postDelayed(this, 500L);
        }

    }
}

/*
 * Makes firstView visible on each show() and schedules a DelayedHideTask for it 3000 ms later,
 * replacing any pending one.
 */
package unnamed;

import android.view.View;

import java.util.Timer;

public final class ZoomIndicatorFader {
    public View firstView;
    DelayedHideTask listener;
    public View thirdView;
    public View secondView;
    Timer timer = new Timer();
    private DelayedHideTask fadeTask;

    public final void show() {
        this.cancelFade();
        if(this.listener != null) {
            this.listener.removeView(this.firstView);
        }

        // 0 is View.VISIBLE; the change is posted rather than set directly.
        if(this.firstView.getVisibility() != 0) {
            this.firstView.requestLayout();
            this.fadeView(this.firstView, 0);
        }

        DelayedHideTask task = new DelayedHideTask(this, this.firstView);
        this.fadeTask = task;
        this.timer.schedule(task, 3000L);
    }

    final void fadeView(View view, int targetVisibility) {
        // Posting runs the visibility change on the view's message queue rather than on the
        // calling thread.
        view.post(new VisibilitySetTask(this, view, targetVisibility));
    }

    public final void cancelFade() {
        if(this.fadeTask != null) {
            this.fadeTask.cancel();
            this.fadeTask = null;
            // purge() drops cancelled tasks from the Timer's queue.
            this.timer.purge();
        }
    }

    public final void stopTimer() {
        if(this.listener != null) {
            this.listener.cancel();
            this.listener = null;
            this.timer.purge();
        }
    }
}

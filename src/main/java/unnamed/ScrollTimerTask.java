/*
 * Each timer tick posts a ScrollRunnable2 to the scroll view, so the scroll runs on the UI thread,
 * not the timer thread.
 */
package unnamed;

import com.lormelio.mx.mbrowser.MbScrollView;

import java.util.TimerTask;

/**
 * Timer task controlling scrolling of folder views.
 */
public final class ScrollTimerTask extends TimerTask {

    /**
     * Package-private so ScrollRunnable2 can read the view and direction.
     */
    final MbScrollView scrollView;
    final int direction;

    public ScrollTimerTask(MbScrollView scrollView, int direction) {
        this.scrollView = scrollView;
        this.direction = direction;
    }

    public final void run() {

        this.scrollView.post(new ScrollRunnable2(this));
    }
}

/*
 * Scrolls by one step of the view's scroll speed, upward for direction 1 and downward otherwise;
 * speed 10 gives dy -10 for direction 1.
 */
package unnamed;

import com.lormelio.mx.mbrowser.MbScrollView;

final class ScrollRunnable2 implements Runnable {

    private ScrollTimerTask task;

    ScrollRunnable2(ScrollTimerTask task) {
        this.task = task;
    }

    public final void run() {

        this.task.scrollView.smoothScrollBy(0, this.task.direction == 1 ? -MbScrollView.getScrollSpeed(this.task.scrollView) : MbScrollView.getScrollSpeed(this.task.scrollView));
    }
}

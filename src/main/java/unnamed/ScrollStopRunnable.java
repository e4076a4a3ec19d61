/*
 * Runnable that calls onScrollStop on the BiScrollView's scroll callback when one is set and does
 * nothing otherwise. The callback is looked up afresh on each run.
 */
package unnamed;

import com.qo.android.quickpoint.BiScrollView;

public final class ScrollStopRunnable implements Runnable {

    private BiScrollView scrollView;

    private ScrollStopRunnable(final BiScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    public ScrollStopRunnable(final BiScrollView scrollView, final byte dummy) {
        this(scrollView);
    }

    @Override
    public final void run() {
        if (BiScrollView.getScrollCallback(this.scrollView) != null) {
            BiScrollView.getScrollCallback(this.scrollView).onScrollStop();
        }
    }

}

/*
 * Runs later to finish a pending zoom on a PageControl; it checks the pendingZoom flag first, so a
 * run after the zoom has already finished does nothing.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Ends a zoom of the reflow view a moment after the last zoom step: the blocks are laid out again
 * at the new zoom.
 */
public final class DelayedZoomTask implements Runnable {

    private final PageControl pageControl;

    public DelayedZoomTask(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public final void run() {
        if (pageControl.pendingZoom) {
            pageControl.finishZoom();
        }
    }
}

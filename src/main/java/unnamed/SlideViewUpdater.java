/*
 * Posted work that asks the view's Quickpoint to invalidate its slides.
 */
package unnamed;

import com.qo.android.quickpoint.SlideView;

public final class SlideViewUpdater implements Runnable {
    private SlideView view;

    public SlideViewUpdater(SlideView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SlideView.getQuickpoint(this.view).invalidateSlides();
    }
}

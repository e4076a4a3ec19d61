package unnamed;

import com.qo.android.quickword.Quickword;

/**
 * Redraws the page control while the document is still being read.
 */
public final class DeferredRedrawTask implements Runnable {
    private Quickword quickword;

    public DeferredRedrawTask(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void run() {
        // Skips the redraw once the document reports its first blocks laid out (it draws itself
        // from then on).
        if (!quickword.getProgressReporter().loaded) {
            quickword.getPageControl().postInvalidate();
        }
    }
}

/*
 * Runnable that moves the Quickword page control to the page index fixed at construction; the page
 * control must exist when the task runs.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class ScrollToPageTask implements Runnable {
    private Quickword quickword;
    private int pageIndex;

    public ScrollToPageTask(Quickword quickword, int pageIndex) {
        this.quickword = quickword;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        Quickword.getPageControlOf(quickword).goToPage(pageIndex);
    }
}

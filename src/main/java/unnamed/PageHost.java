/*
 * Read access to a page host's scale, page control, progress reporter, page count, current page
 * and readiness.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public interface PageHost {
    float getScale();

    PageControl getPageControl();

    DocumentReader getProgressReporter();

    int getPageCount();

    int getCurrentPage();

    boolean isReady();
}

/*
 * Answers page-visibility questions for a PageControl by asking whether that control is idle for
 * the given page tag.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageVisibilityChecker {
    /**
     * Package-visible because DrawableLoader reads it directly to post an invalidate after loading
     * an image.
     */
    final PageControl control;

    public PageVisibilityChecker(PageControl pageControl) {
        control = pageControl;
    }

    public final boolean isPageVisible(long pageTag) {
        return control.isIdle(pageTag);
    }
}

/*
 * Both methods forward their flag to an indent change: through the format controller when a
 * selection is active, and otherwise through the page's selection manager.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageScrollController {
	private PageControl pageControl;

	public PageScrollController(PageControl pagecontrol) {
		pageControl = pagecontrol;
	}

	public final void setPagesScrollable(boolean scrollable) {
		if (pageControl.formatController.isSelectionActive()) {
			// The second argument is false here and true in setPagesAnimated.
			pageControl.formatController.applyIndentChange(scrollable, false);
		} else {
			PageControl.getSelectionManagerOf(pageControl).applyIndent(scrollable, false);
		}
	}

	public final void setPagesAnimated(boolean animated) {
		if (pageControl.formatController.isSelectionActive()) {
			pageControl.formatController.applyIndentChange(animated, true);
		} else {
			PageControl.getSelectionManagerOf(pageControl).applyIndent(animated, true);
		}
	}
}

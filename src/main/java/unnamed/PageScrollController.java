package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Routes scroll and animation switches to the format controller when it is in direct control, and
 * otherwise to the selection manager.
 */
public final class PageScrollController {
	private PageControl pageControl;

	public PageScrollController(PageControl pagecontrol) {
		pageControl = pagecontrol;
	}

	public final void setPagesScrollable(boolean scrollable) {
		if (pageControl.formatController.isDirectControl()) {
			pageControl.formatController.setScrollable(scrollable, false);
		} else {
			PageControl.getSelectionManagerOf(pageControl).setScrollable(scrollable, false);
		}
	}

	/**
	 * Uses the same setter as setPagesScrollable, with the second argument set to true.
	 */
	public final void setPagesAnimated(boolean animated) {
		if (pageControl.formatController.isDirectControl()) {
			pageControl.formatController.setScrollable(animated, true);
		} else {
			PageControl.getSelectionManagerOf(pageControl).setScrollable(animated, true);
		}
	}
}

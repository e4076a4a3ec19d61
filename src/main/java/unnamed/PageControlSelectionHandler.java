/*
 * Routes a format change with its current and given properties to the format controller while it
 * has an active selection, and otherwise to the page control's selection manager.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageControlSelectionHandler implements Callback5 {

	private PageControl control;

	public PageControlSelectionHandler(PageControl control) {
		this.control = control;
	}

	@Override
	public final void accept(FormatProperties current, FormatProperties given) {
		if (control.formatController.isSelectionActive()) {
			control.formatController.accept(current, given);
		}
		else {
			PageControl.getSelectionManagerOf(control).accept(current, given);
		}
	}
}

/*
 * Same routing as PageControlSelectionHandler: to the format controller while a selection is
 * active, and otherwise to the page control's selection manager.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageControlSelectionListener implements Callback5 {

	private PageControl control;

	public PageControlSelectionListener(PageControl control) {
		this.control = control;
	}

	@Override
	public final void accept(FormatProperties current, FormatProperties given) {
		if (control.formatController.isSelectionActive()) {
			control.formatController.accept(current, given);
		} else {
			PageControl.getSelectionManagerOf(control).accept(current, given);
		}
	}
}

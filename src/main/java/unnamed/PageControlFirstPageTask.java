/*
 * Runnable that moves the cursor to element 0 of the format controller's ordered ends array.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageControlFirstPageTask implements Runnable {

	private PageControl control;

	public PageControlFirstPageTask(PageControl control) {
		this.control = control;
	}

	@Override
	public final void run() {
		TextPosition newPos = control.formatController.getOrderedEnds()[0];
		control.setCursorPosition(newPos);
	}
}

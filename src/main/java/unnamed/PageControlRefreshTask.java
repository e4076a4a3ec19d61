/*
 * Runnable whose only action is to show the page control's selection popup.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageControlRefreshTask implements Runnable {
	private PageControl control;

	public PageControlRefreshTask(PageControl control) {
		this.control = control;
	}

	@Override
	public final void run() {
		control.showSelectionPopup();
	}

}

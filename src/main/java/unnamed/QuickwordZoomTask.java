/*
 * Runnable that sets the app's progress value to 100 and then resets the progress.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class QuickwordZoomTask implements Runnable {

	private PageControl control;

	public QuickwordZoomTask(PageControl control) {
		this.control = control;
	}

	@Override
	public final void run() {
		Quickword.getInstance().setProgressValue(100);
		Quickword.getInstance().resetProgress();
	}
}

/*
 * Only when the activity is at its root folder, adds the search panel to the scroll view and calls
 * setActionsEnabled(false); anywhere else it does nothing.
 */
package unnamed;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class HideProgressRunnable implements Runnable {
	private FileManagerActivity activity;

	public HideProgressRunnable(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.isRootFolder()) {
			FileManagerActivity.getScrollView(activity).addSearchPanel();
			this.activity.setActionsEnabled(false);
		}
	}
}

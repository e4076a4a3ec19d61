/*
 * On completion, refreshes the activity's new-file menu only when that menu exists and is showing;
 * otherwise the completion is ignored.
 */
package unnamed;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ActivityRefreshListener implements CompletionListener {
	private FileManagerActivity activity;

	public ActivityRefreshListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete() {
		if (FileManagerActivity.getNewFileMenu(activity) != null && FileManagerActivity.getNewFileMenu(activity).isShowing()) {
			FileManagerActivity.getNewFileMenu(activity).refresh();
		}
	}
}

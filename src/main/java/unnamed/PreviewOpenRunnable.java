/*
 * On the UI thread, has the activity load the task file's listing into the prepared model, and
 * only then adds that model as a new panel of the scroll view.
 */
package unnamed;

import com.lormelio.mx.tablet.FileManagerActivity;

final class PreviewOpenRunnable implements Runnable {
	private PreviewLoadTask task;
	private FolderListModel state;

	PreviewOpenRunnable(PreviewLoadTask task, FolderListModel state) {
		this.task = task;
		this.state = state;
	}

	@Override
	public final void run() {
		task.listener.activity.loadListing(state, task.file);
		FileManagerActivity.getScrollView(task.listener.activity).addPanel(state, true, false);
	}
}

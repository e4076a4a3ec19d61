/*
 * Opens the preview task's file directly when the file cannot be browsed as a folder.
 */
package unnamed;

final class PreviewFailedRunnable implements Runnable {
	private PreviewLoadTask task;

	PreviewFailedRunnable(PreviewLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.listener.activity.openFile(task.file);
	}
}

/*
 * Timer task behind the delayed preview, and its file must be set with setFile before it runs. On
 * the timer thread it checks whether the file can be browsed. If it can, the task builds a folder
 * model named after the file, using the activity's sort order and the file's restrictions as
 * excluded names, and hands it to PreviewOpenRunnable on the UI thread. If not,
 * PreviewFailedRunnable opens the file.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.util.TimerTask;

final class PreviewLoadTask extends TimerTask {
	MxFile file;
	final FileItemPreviewListener listener;

	PreviewLoadTask(FileItemPreviewListener listener2) {
		this.listener = listener2;
	}

	public final void setFile(MxFile files) {
		this.file = files;
	}

	@Override
	public final void run() {
		if (this.listener.activity.getFileSystems().isAccessible(this.file)) {
			this.listener.activity.getFileSystems().getUriCapabilities(this.file.getUri());

			FolderListModel state = new FolderListModel(
					FileManagerActivity.defaultMultiselectMode(),
					this.listener.activity.getSortOrder(), this.file.getUri(),this.file.getName());

			state.setExcludedNames(this.file.getRestrictions());

			this.listener.activity.runOnUiThread(new PreviewOpenRunnable(this,
					state));
		} else {
			this.listener.activity
					.runOnUiThread(new PreviewFailedRunnable(this));
		}
	}
}

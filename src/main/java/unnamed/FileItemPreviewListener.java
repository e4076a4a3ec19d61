/*
 * Opens a delayed preview when the item already selected in the cover flow is clicked again. Each
 * such click cancels the current timer, which drops any preview that has not yet run, then
 * schedules a fresh PreviewLoadTask for the clicked file 500 ms later on a new timer.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.util.Timer;

public final class FileItemPreviewListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;
	private Timer timer;
	private PreviewLoadTask pendingTask;

	public FileItemPreviewListener(FileManagerActivity activity) {
		this.activity = activity;
		this.timer = new Timer();
		this.pendingTask = new PreviewLoadTask(this);
	}

	@Override
	public final synchronized void onItemClick(final AdapterView source, View v, int index, long id) {
		// A click on any item other than the selected one does nothing, and so does a null file at
		// that position.
		if (source.getSelectedItemPosition() == index) {
			final MxFile files = activity.coverFlowPanel.getFileAt(index);

			if (files != null) {
				this.timer.cancel();
				this.timer = new Timer();
				this.pendingTask = new PreviewLoadTask(this);
				this.pendingTask.setFile(files);
				this.timer.schedule(this.pendingTask, 500L);
			}
		}
	}
}

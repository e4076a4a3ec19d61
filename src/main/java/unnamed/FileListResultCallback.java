/*
 * Completion callback for an asynchronous file listing. On success the result is cast to an MxFile
 * array, which throws ClassCastException for any other type. The array becomes the folder model's
 * files, and the model is added as a scroll-view panel. Both outcomes end with
 * setActionsEnabled(false).
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileHorizontalScrollView;

public final class FileListResultCallback implements AsyncCallback {
	private FileHorizontalScrollView scrollView;
	private FolderListModel listState;

	public FileListResultCallback(FileHorizontalScrollView scrollView, FolderListModel listState) {
		this.scrollView = scrollView;
		this.listState = listState;
	}

	@Override
	public final void onError(Exception e) {
		FileHorizontalScrollView.activityOf(scrollView).setActionsEnabled(false);
	}

	@Override
	public final void onSuccess(final Object result) {
		this.listState.setFiles((MxFile[])result);
		this.scrollView.addPanel(this.listState, true, false);
		FileHorizontalScrollView.activityOf(scrollView).setActionsEnabled(false);
	}
}

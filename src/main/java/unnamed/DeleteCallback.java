package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lormelio.mx.DeleteActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

/**
 * An asynchronous callback object for the DeleteActivity. This callback is
 * notified when the delete operation has finished.
 */
public final class DeleteCallback implements AsyncCallback {

	private DeleteActivity activity;
	private ProgressBarDialog progressDialog;

	/**
	 * Returns a new asynchronous callback for the DeleteActivity
	 * 
	 * @param activity
	 *            the activity that we work within
	 * @param progressDialog
	 *            the progress bar that we need to finish once our work is
	 *            complete
	 */
	public DeleteCallback(DeleteActivity activity,
			ProgressBarDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onError(Exception exception) {
		// The progress dialog is dismissed first in both branches, so it never stays up over an
		// error or a finished activity.
		progressDialog.dismiss();

		// If the user cancelled then we're done, otherwise
		// log and report the error.
		if (exception instanceof CancellationException) {
			// A user cancel is not an error: no log and no dialog, just finish.
			activity.finish();
		} else {
			AppLog.logFailure(DeleteActivity.getTag(), "Error deleting",
					exception);
			DeleteActivity.showDeleteError(activity, exception);
		}
	}

	@Override
	public final void onSuccess(Object results) {
		// The results are assumed to be an MxFile array of the files actually removed; any other
		// type fails the cast.
		MxFile[] removedFiles = (MxFile[]) results;
		progressDialog.dismiss();

		// Remove the deleted files from the clipboard.
		ArrayList<MxFile> arrayList = new ArrayList<MxFile>(
				Arrays.asList(removedFiles));
		// Deleted files leave the application clipboard so a later paste cannot point at something
		// that is gone.
		for (MxFile mxFile : removedFiles) {
			((MxApplication) activity.getApplication()).getClipboard().remove(
					mxFile);
		}
		Intent i = new Intent();
		// The list is sent back under "files" so the caller can drop the entries from its view.
		i.putExtra("files", arrayList);
		activity.setResult(Activity.RESULT_OK, i);

		AppLog.verbose("TESTPOINT: file deleted");

		activity.finish();
	}

}

/*
 * Runs the first stage of a save-as. It reads the source file's size in the background behind a
 * spinner, then opens the source stream and starts the cancellable write. The constructor stores
 * the chosen name on the shared controller, fills in a missing MIME type and builds both dialogs.
 * It must therefore run before the task executes, and the outcome reaches the controller's
 * callback.
 */
package unnamed;

import android.app.ProgressDialog;

import com.qo.android.R;
import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.SaveFileAsActivity;
import com.lormelio.mx.engine.FileInfo;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class FileInfoLoadTask extends AsyncTask
{
    final SaveFileAsController owner;
    /**
     * An indeterminate, non-cancellable spinner shown only during the size lookup, separate from
     * the controller's write progress dialog.
     */
    private ProgressDialog progressDialog;

    FileInfoLoadTask( SaveFileAsController owner, String saveAsName)
    {
        super();
        this.owner = owner;

        // Kept on the controller so the title, the write and any retry from SaveErrorActions2 all
        // use this name.
        this.owner.saveAsName = saveAsName;

        // If there's no mime type specified, see if we can find one for this file.
        if ((SaveFileAsActivity.getMimeType(this.owner.activity) == null) || (SaveFileAsActivity.getMimeType(this.owner.activity).length() == 0))
        {
            // Resolved from the source URI and its last path segment only when no MIME type or an
            // empty one was supplied.
            SaveFileAsActivity.setMimeType(this.owner.activity, PathOps.resolveName(
                this.owner.activity.getContentResolver(), SaveFileAsActivity.getSourceUri(this.owner.activity),
                SaveFileAsActivity.getSourceUri(this.owner.activity).getLastPathSegment()));
        }

        String title = this.owner.activity.getString(R.string.dlg_saving_file_format, this.owner.saveAsName);

        // Created here but shown only after the size lookup finishes.
        this.owner.progressDialog = new ProgressBarDialog(this.owner.activity);
        this.owner.progressDialog.setTitle(title);

        // get the file size first
        this.progressDialog = ProgressDialog.show(this.owner.activity, null,
            this.owner.activity.getString(
            R.string.progress_message_save_getting_file_info), true, false);
    }

    @Override
    protected final Object doInBackground()
    {
        // Runs off the UI thread; the size comes back to onPostExecute as an Object and is cast to
        // Long there.
        return PathOps.getFileSize(this.owner.activity.getContentResolver(),
            SaveFileAsActivity.getSourceUri(this.owner.activity));
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Long savedSize = (Long)result;

        progressDialog.dismiss();
        this.owner.progressDialog.show();

        // SaveFileCallback.onSuccess reads this count back as the saved size.
        SaveFileAsActivity.setByteCount(this.owner.activity, (savedSize).longValue());

        InputStream stream = null;
        try
        {
            // If opening fails, the error is reported and the save below is not started.
            stream = this.owner.activity.getContentResolver().openInputStream(SaveFileAsActivity.getSourceUri(this.owner.activity));
        }
        catch (FileNotFoundException err)
        {
            this.owner.callback.onError(err);
            return;
        }

        // forceSave, set by the overwrite choice in SaveErrorActions2, is passed through to the
        // write.
        Cancellable saveTask = SaveFileAsActivity.getSharedComponent(this.owner.activity).writeStream(
            SaveFileAsActivity.getDestinationUri(this.owner.activity),
            new FileInfo(this.owner.saveAsName, SaveFileAsActivity.getMimeType(this.owner.activity), null, savedSize),
            stream, this.owner.forceSave,
            new ProgressController(this.owner.activity, this.owner.progressDialog, R.string.dlg_saving_file_format,
            R.string.progress_format,
            R.string.error_save_could_not_save, null), this.owner.callback);
        // Attached only once the write exists, so cancelling the dialog can cancel this task.
        this.owner.progressDialog.setOnCancelListener(new CancelSaveListener(this, saveTask));
    }
}

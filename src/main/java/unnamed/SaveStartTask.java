/*
 * Starts saving one file of a multi-file save. The constructor reads the file's display name and
 * shows a spinner, the background step measures the file, and onPostExecute swaps in the
 * controller's progress dialog and starts the engine write. forceSave is passed on to decide
 * whether an existing file may be replaced. Outcomes go to the controller's callback, and
 * canceling the progress dialog stops the write.
 */
package unnamed;

import android.app.ProgressDialog;
import android.net.Uri;

import com.qo.android.R;
import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.SaveActivity;
import com.lormelio.mx.engine.FileInfo;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class SaveStartTask extends AsyncTask {

    final SaveController controller;

    private ProgressDialog progressDialog;

    private final Uri uri;

    private final String fileName;

    private boolean forceSave;

    public SaveStartTask(SaveController controller, Uri uri, boolean forceSave) {
        this.controller = controller;

        this.forceSave = forceSave;
        this.uri = uri;
        fileName = PathOps.getFileName(controller.activity.getContentResolver(), this.uri);

        String saveTitle = controller.activity.getString(R.string.dlg_saving_file_format, fileName);
        // Each task replaces the controller's progress dialog, so the callbacks dismiss the one
        // for the current file.
        controller.progressDialog = new ProgressBarDialog(controller.activity);
        controller.progressDialog.setTitle(saveTitle);

        String message = controller.activity.getString(R.string.progress_message_save_getting_file_info);

        // Spinner that the user cannot cancel, shown while the size is read.
        progressDialog = ProgressDialog.show(controller.activity, null, message, true, false);
    }

    @Override
    protected final Object doInBackground() {
        return PathOps.getFileSize(controller.activity.getContentResolver(), uri);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Long fileSize = (Long) result;

        progressDialog.dismiss();
        controller.progressDialog.show();

        InputStream inputStream;
        try {
            inputStream = controller.activity.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            // onError dismisses the progress dialog just shown and then shows the save error
            // dialog.
            controller.callback.onError(e);
            return;
        }

        // The MIME type is resolved from the source URI and the file name.
        Cancellable operation = SaveActivity.getEngine(controller.activity).writeStream(SaveActivity.getDestination(controller.activity),
                new FileInfo(fileName, PathOps.resolveName(controller.activity.getContentResolver(), uri, fileName), null, fileSize), inputStream,
                forceSave, new ProgressController(controller.activity, controller.progressDialog, R.string.dlg_saving_file_format,
                        R.string.progress_format, R.string.error_save_could_not_save, null), controller.callback);

        // Attached after the write starts because it needs the returned Cancellable.
        controller.progressDialog.setOnCancelListener(new SaveCancelListener(this, operation));
    }

}

/*
 * First step of saving one file. The constructor picks the destination name and MIME type and
 * shows a spinner, the background step measures the source, and onPostExecute swaps the spinner
 * for the progress dialog and starts the upload. Results and errors then go to the controller's
 * callback, and canceling the progress dialog stops the upload. The controller's name, size and
 * dialog fields are filled here for the callback to read later.
 */
package unnamed;

import android.app.ProgressDialog;

import com.qo.android.R;
import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.SaveFileActivity;
import com.lormelio.mx.engine.FileInfo;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class SaveFileInfoTask extends AsyncTask {

    final SaveFileController controller;

    private ProgressDialog progressDialog;

    public SaveFileInfoTask(SaveFileController controller) {
        this.controller = controller;

        // The name comes from the launching intent, and both the title and the FileInfo below use
        // it.
        controller.saveAsName = controller.activity.getIntent().getStringExtra("com.lormelio.android.DestinationName");
        // A MIME type passed in wins; only a null or empty one is resolved from the destination
        // and the name.
        if (SaveFileActivity.getMimeType(controller.activity) == null || SaveFileActivity.getMimeType(controller.activity).length() == 0) {
            SaveFileActivity.setMimeType(controller.activity, PathOps.resolveName(controller.activity.getContentResolver(), SaveFileActivity.getDestination(controller.activity),
                    controller.saveAsName));
        }

        String saveTitle = controller.activity.getString(R.string.dlg_saving_file_format, controller.saveAsName);
        controller.progressDialog = new ProgressBarDialog(controller.activity);
        controller.progressDialog.setTitle(saveTitle);

        String message = controller.activity.getString(R.string.progress_message_save_getting_file_info);

        // Indeterminate spinner that the user cannot cancel, shown while the size is read.
        progressDialog = ProgressDialog.show(controller.activity, null, message, true, false);
    }

    @Override
    protected final Object doInBackground() {
        // The size is handed on to onPostExecute, which casts it to Long.
        return PathOps.getFileSize(controller.activity.getContentResolver(), SaveFileActivity.getSource(controller.activity));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Long fileSize = (Long) result;

        progressDialog.dismiss();
        controller.progressDialog.show();

        // Stored for SaveFileResultCallback, which returns it as savedSize.
        controller.savedSize = fileSize;
        InputStream inputStream;
        try {
            inputStream = controller.activity.getContentResolver().openInputStream(SaveFileActivity.getSource(controller.activity));
        } catch (FileNotFoundException e) {
            // The progress dialog is already showing at this point, and onError dismisses it.
            controller.callback.onError(e);
            return;
        }

        Cancellable operation = SaveFileActivity.getEngine(controller.activity).uploadStream(SaveFileActivity.getDestination(controller.activity),
                inputStream, new FileInfo(controller.saveAsName, SaveFileActivity.getMimeType(controller.activity), null, fileSize), new ProgressController(controller.activity,
                controller.progressDialog, R.string.dlg_saving_file_format, R.string.progress_format, R.string.error_save_could_not_save, null),
                controller.callback);

        // Attached only now because it needs the Cancellable that the upload returns.
        controller.progressDialog.setOnCancelListener(new SaveFileCancelListener(this, operation));
    }

}

/*
 * Handles the outcome of saving one file in a multi-file save, then moves on to the next. Success
 * advances the file index and either starts the next file or finishes with RESULT_OK. An error
 * closes the dialog and either finishes quietly on cancellation or shows an error dialog whose
 * choices go to SaveErrorActions.
 */
package unnamed;

import android.app.Activity;

import com.qo.android.R;
import com.lormelio.mx.SaveActivity;

import java.util.concurrent.CancellationException;

final class SaveResultCallback implements AsyncCallback {

    final SaveController controller;

    private SaveActivity activity;

    SaveResultCallback(SaveController controller, SaveActivity activity) {
        this.controller = controller;

        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        controller.progressDialog.dismiss();
        if (e instanceof CancellationException) {
            controller.activity.finish();
        } else {
            AppLog.logFailure(SaveActivity.getTag(), "Error saving.", e);

            String errTitle = controller.activity.getString(R.string.error_save_could_not_save);
            // Skip only makes sense if another file follows: with three files, index 0 or 1 shows
            // it and index 2 hides it.
            boolean skipVisible = SaveActivity.getFileIndex(controller.activity) < SaveActivity.getFiles(controller.activity).length - 1;
            ErrorDialogs.createErrorDialog(controller.activity, e, errTitle, skipVisible,
                    new SaveErrorActions(SaveResultCallback.this));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        controller.progressDialog.dismiss();
        // Permission to overwrite granted through SaveErrorActions covers only the file just
        // saved.
        controller.forceSave = false;
        SaveActivity.incrementFileIndex(controller.activity);
        // Example with two files: after the first save the index becomes 1 and files[1] starts;
        // after the second it becomes 2 and the activity finishes.
        if (SaveActivity.getFileIndex(controller.activity) < SaveActivity.getFiles(controller.activity).length) {
            // We have more files to save, so do them
            controller.saveUri(SaveActivity.getFiles(controller.activity)[SaveActivity.getFileIndex(controller.activity)], controller.forceSave);
        } else {
            controller.activity.setResult(Activity.RESULT_OK);
            controller.activity.finish();
        }
    }

}

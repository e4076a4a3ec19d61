/*
 * Carries out the choice made in the save error dialog for the file at the current index of a
 * multi-file save. Skip moves on to the next file, overwrite and retry restart the same file, and
 * cancel ends the activity.
 */
package unnamed;

import android.app.Activity;

import com.lormelio.mx.SaveActivity;

final class SaveErrorActions implements ErrorDialogCallback {

    private SaveResultCallback callback;

    SaveErrorActions(SaveResultCallback saveResultCallback) {
        this.callback = saveResultCallback;
    }

    @Override
    public final void onSkip() {
        // Permission to overwrite applies to one file only, so it is cleared before moving on.
        callback.controller.forceSave = false;
        SaveActivity.incrementFileIndex(callback.controller.activity);
        // Example with three files: index 1 becomes 2, so files[2] is saved; index 2 becomes 3, so
        // the activity finishes with RESULT_OK.
        if (SaveActivity.getFileIndex(callback.controller.activity) < SaveActivity.getFiles(callback.controller.activity).length) {

            callback.controller.saveUri(SaveActivity.getFiles(callback.controller.activity)[SaveActivity.getFileIndex(callback.controller.activity)], callback.controller.forceSave);
        } else {
            callback.controller.activity.setResult(Activity.RESULT_OK);
            callback.controller.activity.finish();
        }
    }

    @Override
    public final void onCancel() {
        callback.controller.activity.finish();
    }

    @Override
    public final void onOverwrite() {
        // Saves the same file again, now allowed to replace the existing one.
        callback.controller.forceSave = true;

        callback.controller.saveUri(SaveActivity.getFiles(callback.controller.activity)[SaveActivity.getFileIndex(callback.controller.activity)],
                callback.controller.forceSave);
    }

    @Override
    public final void onRetry() {
        // Keeps the current forceSave, so a retry after an overwrite still overwrites.
        callback.controller.saveUri(SaveActivity.getFiles(callback.controller.activity)[SaveActivity.getFileIndex(callback.controller.activity)],
                callback.controller.forceSave);
    }

}

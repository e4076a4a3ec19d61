/*
 * Cancel handler for the single-file save dialog. It stops the upload started by SaveFileInfoTask
 * and finishes the activity, without setting a result here.
 */
package unnamed;

import android.content.DialogInterface;

final class SaveFileCancelListener implements DialogInterface.OnCancelListener {

    private SaveFileInfoTask task;

    private Cancellable operation;

    SaveFileCancelListener(SaveFileInfoTask saveFileInfoTask, Cancellable operation) {
        this.task = saveFileInfoTask;

        this.operation = operation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        operation.cancel();
        task.controller.activity.finish();
    }

}

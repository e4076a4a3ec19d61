/*
 * When the save progress dialog is canceled, stops the running write and finishes the save
 * activity, without setting a result here.
 */
package unnamed;

import android.content.DialogInterface;

final class SaveCancelListener implements DialogInterface.OnCancelListener {

    private SaveStartTask task;

    private Cancellable operation;

    SaveCancelListener(SaveStartTask saveStartTask, Cancellable operation) {
        this.task = saveStartTask;

        this.operation = operation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        operation.cancel();
        task.controller.activity.finish();
    }

}

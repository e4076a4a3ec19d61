/*
 * Cancelling the dialog cancels the Cancellable task supplied at construction; nothing else is
 * done, so the activity stays open.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.CreateArchiveActivity;

/**
 * Cancels the background task when the dialog is cancelled
 */
public final class TaskCancelListener implements DialogInterface.OnCancelListener {
    private CreateArchiveActivity activity;
    private Cancellable task;
    public TaskCancelListener(final CreateArchiveActivity activity, final Cancellable task) {
        this.activity = activity;
        this.task = task;
    }
    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.task.cancel();
    }

}

/*
 * Calls cancel on the given task when its dialog is cancelled, so the background task is asked to
 * stop along with the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.ShareFilesActivity;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

    private ShareFilesActivity activity;
    private Cancellable task;

    public CancelDialogListener(ShareFilesActivity activity, Cancellable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel();
    }

}

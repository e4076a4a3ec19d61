/*
 * Forwards a dialog cancellation, such as a back press on a cancelable dialog, to the task passed
 * in by calling its cancel method.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.ShareFilesActivity;

public final class CancelProgressListener implements DialogInterface.OnCancelListener {

    private ShareFilesActivity activity;
    private Cancellable task;

    public CancelProgressListener(ShareFilesActivity activity, Cancellable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel();
    }

}

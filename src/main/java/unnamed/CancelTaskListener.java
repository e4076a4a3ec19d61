/*
 * Cancel listener for the send-attachment screen: when the dialog is cancelled, it calls cancel on
 * the task it was constructed with.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.SendAttachmentActivity;

public final class CancelTaskListener implements DialogInterface.OnCancelListener {

    private SendAttachmentActivity activity;
    private Cancellable task;

    public CancelTaskListener(SendAttachmentActivity activity, Cancellable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel();
    }


}

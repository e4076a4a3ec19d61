/*
 * Ends the send-attachment activity as soon as its dialog is dismissed, whether by a button,
 * cancellation or a dismiss call.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.SendAttachmentActivity;

public final class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {

    private SendAttachmentActivity activity;

    public FinishOnDismissListener2(SendAttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }

}

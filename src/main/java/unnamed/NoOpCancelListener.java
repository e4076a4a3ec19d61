/*
 * Cancel listener whose onCancel does nothing, so cancelling its dialog only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * CancelListener implementation that ignores the cancel
 * 
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

    private OfficeActivity activity;

    public NoOpCancelListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // do nothing
    }
}

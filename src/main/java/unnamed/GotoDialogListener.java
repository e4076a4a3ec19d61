/*
 * Restores the editor's window settings when the go-to dialog is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * When the go-to dialog closes, an editor's window settings are put back.
 */
final class GotoDialogListener implements DialogInterface.OnDismissListener {

    private final DocumentHelper helper;
    private final Activity activity;

    GotoDialogListener(DocumentHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // For activities that are not OfficeActivity, dismissing the dialog does nothing.
        if (activity instanceof OfficeActivity) {
            helper.applyWindowSettings();
        }
    }
}

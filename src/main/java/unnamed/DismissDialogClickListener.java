/*
 * Dialog button listener that dismisses rather than cancels, so the dialog's dismiss listener runs
 * but its cancel listener does not.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Click listener that dismisses the dialog
 * 
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    private OfficeActivity activity;

    public DismissDialogClickListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

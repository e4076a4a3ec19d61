/*
 * Dialog button listener that cancels the dialog whichever button was pressed, so any cancel
 * listener set on that dialog then runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Click listener that cancels the dialog
 * 
 */
public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    private OfficeActivity activity;

    public CancelDialogClickListener(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
    }
}

/*
 * Same behaviour as CancelDialogClickListener: any button press cancels the dialog, which also
 * triggers the dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Click listener that cancels the dialog
 * 
 */
public final class CancelDialogClickListener2 implements DialogInterface.OnClickListener {

    private OfficeActivity activity;

    public CancelDialogClickListener2(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
    }
}

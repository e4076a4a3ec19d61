/*
 * Closes the invalid-link error dialog and shows the edit-link dialog again so the entry can be
 * corrected.
 */
package unnamed;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener {
    private CellPropertiesDialog linkDialog;

    ErrorDismissListener(CellPropertiesDialog linkDialog) {
        this.linkDialog = linkDialog;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    	linkDialog.dialog.show();
    }
}

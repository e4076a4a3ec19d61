/*
 * Handles the negative button of the edit-link dialog by dismissing it, so no hyperlink change is
 * recorded.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when Cancel button is clicked
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    private CellPropertiesDialog linkDialog;

    CancelClickListener(CellPropertiesDialog linkDialog) {
        this.linkDialog = linkDialog;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
    	linkDialog.dialog.dismiss();
    }
}

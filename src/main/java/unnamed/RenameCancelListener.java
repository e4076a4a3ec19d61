/*
 * Handles the rename dialog's Cancel button: it dismisses the dialog without notifying listeners,
 * then hides the soft keyboard from the name field.
 */
package unnamed;

import android.view.View;

/**
 * Dismisses the dialog when Cancel button is clicked
 */
final class RenameCancelListener implements View.OnClickListener {
    private RenameSheetDialog renameDialog;

    RenameCancelListener(RenameSheetDialog renameDialog) {
        this.renameDialog = renameDialog;
    }
    
    public final void onClick(View view) {
	renameDialog.dialog.dismiss();
	KeyboardHelper.getInstance().hideKeyboard(renameDialog.nameEdit);
    }
}

/*
 * Routes both a cancel and a button click on the delete-slide dialog to the owner's onDismissed,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    private DeleteSlideDialog owner;

    private DialogCancelListener(DeleteSlideDialog deleteSlideDialog) {
        this.owner = deleteSlideDialog;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    DialogCancelListener(DeleteSlideDialog deleteSlideDialog, byte b) {
        this(deleteSlideDialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.owner.onDismissed();
        dialog.dismiss();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onCancel(dialog);
    }
}

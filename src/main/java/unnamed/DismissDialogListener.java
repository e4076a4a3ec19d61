package unnamed;

import android.content.DialogInterface;

/**
 * Listener that closes the dialog on click.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * Closes the dialog.
     */
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Dismisses whichever button was pressed; no other action is taken.
        dialog.dismiss();
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * Dialog listener implementation for two-state dialogs. Calls a
 * {@link ConfirmCallback} and closes the dialog.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    private ConfirmCallback callback;

    /**
     * Constructs a listener calling the given callback on click.
     */
    public ConfirmDialogListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Calls {@link ConfirmCallback#onConfirm()} and dismisses the dialog.
     */
    public final void onClick(DialogInterface dialog, int whichButton) {

        // The callback runs before the dialog closes; if it throws, the dialog stays open.
        this.callback.onConfirm();
        dialog.dismiss();
    }
}

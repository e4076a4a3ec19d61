/*
 * Handles the dialog's Cancel button by canceling the clicked dialog, which fires its cancel
 * listener and then dismisses it.
 */
package unnamed;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnClickListener {
    private ProgressBarDialog dialog;

    ProgressCancelListener(ProgressBarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

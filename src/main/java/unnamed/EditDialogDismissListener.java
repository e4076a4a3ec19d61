/*
 * Re-enables input to the activity whenever the edit-text dialog is dismissed, which also covers a
 * back-cancel, not just the save and cancel buttons.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

final class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    private EditTextDialog owner;
    private Quickpoint activity;

    EditDialogDismissListener(EditTextDialog editTextDialog, Quickpoint quickpoint) {
        this.owner = editTextDialog;
        this.activity = quickpoint;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.setInputEnabled(true);
    }
}

/*
 * Cancel button handler of the edit-text dialog: closes it without copying the text back and
 * re-enables input to the activity.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

final class EditDialogCancelListener implements View.OnClickListener {
    private EditTextDialog owner;
    private Quickpoint activity;

    EditDialogCancelListener(EditTextDialog editTextDialog, Quickpoint quickpoint) {
        this.owner = editTextDialog;
        this.activity = quickpoint;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dialog.dismiss();
        this.activity.setInputEnabled(true);
    }
}

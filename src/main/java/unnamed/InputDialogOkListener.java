/*
 * OK handler for the note dialog that reports the typed text to the dialog's callback.
 */
package unnamed;

import android.content.DialogInterface;

final class InputDialogOkListener implements DialogInterface.OnClickListener {

    private NoteDialog dialog;

    InputDialogOkListener(NoteDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int buttonId) {

        String input = this.dialog.input.getText().toString();
        // With no callback nothing happens; otherwise it fires for read-only dialogs or changed
        // text, e.g. note "abc" with input "abc" gives no call.
        if (this.dialog.callback != null && (this.dialog.readOnly || !input.equals(this.dialog.note))) {

            this.dialog.callback.onQueryChanged(input);
        }
    }
}

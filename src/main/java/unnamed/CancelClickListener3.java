/*
 * Dialog button handler that cancels the given note dialog, ignoring which button was pressed and
 * the dialog passed in.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener {

    private NoteDialog dialog;

    CancelClickListener3(NoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        dialog.cancel();
    }
}

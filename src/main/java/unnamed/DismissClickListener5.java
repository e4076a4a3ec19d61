/*
 * Button handler for the alert built by AlertDialogCallback. It only dismisses the dialog, which
 * then fires that alert's dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {

    private AlertDialogCallback owner;

    DismissClickListener5(AlertDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}

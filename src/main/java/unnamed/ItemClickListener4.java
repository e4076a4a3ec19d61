/*
 * Dialog choice handler that forwards the position of the picked item to the panel's
 * onItemSelected and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ItemClickListener4 implements DialogInterface.OnClickListener {
    private String[] items;
    private NumberFormatPanel owner;

    ItemClickListener4(NumberFormatPanel owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        owner.onItemSelected(whichButton);
        dialog.dismiss();
    }
}

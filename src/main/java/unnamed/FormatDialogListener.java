/*
 * Relays a tap in the number-format list dialog to the format panel.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The number-format list dialog: the format picked closes the dialog and opens its settings, as
 * the drop-down does. The list holds the format names in the order of the format types.
 */
final class FormatDialogListener implements DialogInterface.OnClickListener {
    private final NumberFormatPanel panel;

    FormatDialogListener(NumberFormatPanel panel, String[] formats) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The tapped position goes to the panel unchanged, so the list must keep the panel's item
        // order.
        this.panel.onItemSelected(which);
    }
}

package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * Displays the go to cell dialog
 */
public final class SheetPropertiesDialog extends GoToCellDialog {

    /**
     *            Creates a new instance of the go to cell dialog
     * @param c
     *            current activity
     * @param textCallback
     *            callback passed to the base dialog
     * @param dismissListener
     *            called when the dialog is dismissed
     */
    public SheetPropertiesDialog(Activity c, TextCallback textCallback, DialogInterface.OnDismissListener dismissListener) {
        super(c, textCallback);

        LayoutInflater factory = LayoutInflater.from(c);
        View view = factory.inflate(ResourceIds.layoutId("qs_dlg_goto"), null);
        AlertDialogBuilder builder = DialogFactory.createBuilder(c);

        // The buttons get no click listener here. They are looked up after show().
        dialog = builder.setView(view).setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
        dialog.setTitle(ResourceIds.stringId("qs_goto_cell_dlg_enter_cell_address"));
        dialog.setOnDismissListener(dismissListener);
    }

    /**
     * gets called when the dialog is going to be shown
     * 
     */
    @Override
    public final void show() {
        super.show();
        // android.R.id.button1 and button2 exist only once the dialog is shown, so these lookups
        // must follow super.show().
        okButton = (Button) dialog.findViewById(android.R.id.button1);
        // OK starts disabled each time the dialog is shown.
        okButton.setEnabled(false);
        cancelButton = (Button) dialog.findViewById(android.R.id.button2);
        bindViews();
        DialogFactory.showKeyboard(addressField);
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * OnClickListener class for handling the click events.
 * 
 * 
 */
final class NewDocumentClickListener implements DialogInterface.OnClickListener
{
    /**
     * Outer class reference
     */
    private FileDialogBase dlg;

    /**
     * Constructs OnClickListener
     * 
     * @param dialog
     *            is the created dialog
     */
    NewDocumentClickListener(FileDialogBase dialog)
    {
        dlg = dialog;
    }


    @Override
    public final void onClick(DialogInterface dialog, int clickedPosition)
    {
        // clickedPosition indexes templates directly, so templates and the displayed items must
        // stay in the same order.
        dlg.createDocument(dlg.templates[clickedPosition]);
        dlg.dialog.dismiss();
    }
}

/*
 * Handler for the goto-page Cancel button. It hides the soft keyboard from the dialog's window;
 * the platform then closes the dialog after the negative button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class GotoPageCancelListener implements DialogInterface.OnClickListener
{
    private GotoPageDialog dlg;
    
    GotoPageCancelListener(GotoPageDialog d)
    {
        dlg = d;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // hide keyboard
        DialogFactory.hideKeyboard(dlg.dialog.getWindow());
    }
}

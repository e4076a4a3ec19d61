/*
 * OK button handler that cancels the dialog instead of only dismissing it. A cancel listener
 * therefore fires before the dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

final class MessageDialogOkListener implements DialogInterface.OnClickListener
{
    private MessageDialog dlg;

    MessageDialogOkListener(MessageDialog dialog)
    {
        dlg = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}

/*
 * Dialog click handler that cancels the dialog whichever button was pressed, so any cancel
 * listener on it runs.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Click listener implementation to cancel dialogs.
 */
public final class CancelDialogClickListener3 implements DialogInterface.OnClickListener
{
    public CancelDialogClickListener3()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}

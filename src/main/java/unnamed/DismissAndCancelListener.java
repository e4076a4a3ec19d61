/*
 * When the update progress dialog is cancelled, this listener dismisses it and flags the check
 * thread, so that thread never posts its error dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DismissAndCancelListener implements DialogInterface.OnCancelListener
{
    private ProgressDialog dialog;
    private UpdateCheckThread checkThread;

    DismissAndCancelListener(ProgressDialog dl, UpdateCheckThread ct)
    {
        dialog = dl;
        checkThread = ct;
    }

    @Override
    public final void onCancel(DialogInterface dl)
    {
        dialog.dismiss();
        checkThread.cancel();
    }
}

/*
 * UI-thread step of an interactive update check that shows the cannot-contact-server error dialog,
 * with the thread's search-key listener attached.
 */
package unnamed;

import android.app.Dialog;

final class ShowErrorRunnable implements Runnable
{
    private UpdateCheckThread checkThread;

    ShowErrorRunnable(UpdateCheckThread ct)
    {
        checkThread = ct;
    }

    @Override
    public final void run()
    {
        // Both conditions are checked again here because either one can change between posting and
        // running.
        if (!checkThread.cancelRequested && !checkThread.activity.isFinishing())
        {
            Dialog errorDialog = UpdateDialogHelper.createErrorDialog(checkThread.activity, ResourceIds.stringId("can_not_contact_server_for_updates"));
            errorDialog.setOnKeyListener(checkThread.keyListener);
            errorDialog.show();
        }
    }
}

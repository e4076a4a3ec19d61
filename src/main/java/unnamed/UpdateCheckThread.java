/*
 * Background thread for an interactive update check. It runs the update query, dismisses its
 * progress dialog, and posts ShowErrorRunnable to the UI thread unless a cancel was requested or
 * the activity is finishing. cancel only sets a flag, which is read after the query and again by
 * ShowErrorRunnable. It does not interrupt the thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

final class UpdateCheckThread
    extends Thread
{
    final Activity activity;
    final DialogInterface.OnKeyListener keyListener;
    private ProgressDialog progressDialog;
    private boolean cancelled;
    boolean cancelRequested = false;

    UpdateCheckThread(Activity a, ProgressDialog pd, DialogInterface.OnKeyListener ol)
    {
        activity = a;
        cancelled = false;
        progressDialog = pd;
        keyListener = ol;
    }

    public final void cancel()
    {
        cancelRequested = true;
    }

    public final void run()
    {
        UpdateDialogHelper.getCurrentUpdate();
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (!cancelRequested && !activity.isFinishing())
        {
            activity.runOnUiThread(new ShowErrorRunnable(this));
        }
    }

}

/*
 * OK-button handler for the check-updates not-supported dialog. It starts an update check from the
 * activity's focused view and logs any exception instead of letting it escape the click.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
    private Activity activity;
    private boolean retry;

    RetryClickListener(Activity a)
    {
        activity = a;
        retry = false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	try
    	{
	        // A null focused view is fine, because checkForUpdates falls back to the window's
	        // decor view.
	        UpdateDialogHelper.checkForUpdates(activity.getCurrentFocus(), activity, false);
    	}
    	catch(Exception ex)
    	{
    		AppLog.logException(ex);
    	}
    }
}

/*
 * Worker-thread body used by checkForUpdates. With a view, it calls checkUpdatesOnView, which
 * dismisses the progress dialog and posts the next step to that view; with no view, it only
 * dismisses the dialog. Any exception is logged rather than ending the thread uncaught.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class UpdateViewRunnable implements Runnable
{
    private View view;
    private boolean showError;
    private Context context;

    UpdateViewRunnable(View v, Context ctx, boolean e)
    {
        view = v;
        context = ctx;
        showError = e;
    }

    @Override
    public final void run()
    {
    	try
    	{
	    	if (view != null)
	    	{
	    		UpdateDialogHelper.checkUpdatesOnView(view, context, showError);
	    	}
	    	else
	    	{
	    		UpdateDialogHelper.dismissProgress();
	    	}
    	}
    	catch(Exception ex)
    	{
    		AppLog.logException(ex);
    	}
    }
}

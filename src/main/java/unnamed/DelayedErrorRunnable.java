/*
 * Posted runnable that shows the cannot-contact-server error dialog. When the flag is set, it also
 * finishes the context, which must then be an Activity.
 */
package unnamed;

import android.content.Context;

final class DelayedErrorRunnable implements Runnable
{
    private Context context;
    private boolean finishOnError;

    DelayedErrorRunnable(Context ctx, boolean finish)
    {
        context = ctx;
        finishOnError = finish;
    }

    public final void run()
    {
        UpdateDialogHelper.showDialogAndFinish(UpdateDialogHelper.createErrorDialog(context, ResourceIds.stringId("can_not_contact_server_for_updates")), finishOnError, context);
    }
}

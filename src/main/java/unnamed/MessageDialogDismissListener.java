/*
 * Finishes the activity it was built with as soon as the dialog it listens to is dismissed, so
 * closing the message also closes its screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class MessageDialogDismissListener implements DialogInterface.OnDismissListener
{
    private MessageDialog dlg;
    private Activity activity;
    
    MessageDialogDismissListener(MessageDialog dialog, Activity activity)
    {
        this.dlg = dialog;
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // Guard avoids calling finish a second time when the activity is already finishing.
        if (!activity.isFinishing())
            activity.finish();
    }
}

/*
 * Dismiss handler that finishes the OpenActivity whenever the dialog goes away, without setting
 * any result.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.OpenActivity;

/**
 * Finish the activity when dismissing dialogs.
 */
public final class OpenActivityFinishDismissListener implements DialogInterface.OnDismissListener
{
    private OpenActivity activity;
    
    public OpenActivityFinishDismissListener(OpenActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}

/*
 * Dismiss handler that ends the OpenActivity with RESULT_CANCELED, so a caller that started it for
 * a result learns nothing was opened.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.lormelio.mx.OpenActivity;

/**
 * Cancels the open activity when the dialog is dismissed.
 */
public final class OpenActivityCancelDismissListener implements DialogInterface.OnDismissListener
{
    private OpenActivity activity;
    
    public OpenActivityCancelDismissListener(OpenActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // The result must be set before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

/*
 * Cancel listener that closes the cross-sell page activity whenever its dialog is cancelled, for
 * example with the back key on a cancelable dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.updates.CrossSellPageActivity;

public final class FinishOnCancelListener2 implements DialogInterface.OnCancelListener
{
    private CrossSellPageActivity activity;

    public FinishOnCancelListener2(CrossSellPageActivity a)
    {
        activity = a;
    }

    public final void onCancel(DialogInterface dialog)
    {
        activity.finish();
    }
}

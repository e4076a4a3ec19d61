package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Listens to when a dialog is closed, and calls {@link Activity#finish()}.
 */
public final class FinishOnCancelListener3 implements DialogInterface.OnCancelListener
{
    private Context context;

    public FinishOnCancelListener3(Context context)
    {
        this.context = context;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        ((Activity) context).finish();
    }
}

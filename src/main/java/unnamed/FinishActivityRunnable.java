/*
 * Runnable that only finishes the given cross-sell page activity when it runs.
 */
package unnamed;

import com.qo.android.updates.CrossSellPageActivity;

public final class FinishActivityRunnable implements Runnable
{
    private CrossSellPageActivity activity;

    public FinishActivityRunnable(CrossSellPageActivity a)
    {
        activity = a;
    }

    public final void run()
    {
        activity.finish();
    }
}

/*
 * Runnable that, when run, shows the not-supported message for update checks on the activity given
 * at construction.
 */
package unnamed;

import android.app.Activity;

public final class ActivityRunnable implements Runnable
{
    private Activity activity;
    
    public ActivityRunnable(Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        UpdateDialogHelper.showNotSupportedCheckUpdates(activity);
    }
}

/*
 * Runnable that calls getCurrentUpdate and then stops the given service with stopSelf, so the
 * service ends once this runs.
 */
package unnamed;

import com.qo.android.updates.NotifyingService;

public final class StopServiceRunnable implements Runnable
{
    private NotifyingService service;

    public StopServiceRunnable(NotifyingService s)
    {
        service = s;
    }

    public final void run()
    {
        UpdateDialogHelper.getCurrentUpdate();

        service.stopSelf();
    }
}

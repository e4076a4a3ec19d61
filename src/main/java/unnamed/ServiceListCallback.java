/*
 * Handles the asynchronous fetch of available services for the file-system list. Both outcomes
 * clear the pending load. Success rebinds the account store to the new services, then rebuilds and
 * repopulates the list; a failure other than cancellation is only logged.
 */
package unnamed;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Service;

import java.util.concurrent.CancellationException;

public final class ServiceListCallback implements AsyncCallback
{
    private FileSystemListActivity activity;

    public ServiceListCallback(final FileSystemListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onError(final Exception e)
    {
        FileSystemListActivity.clearPendingLoad(this.activity);
        if (!(e instanceof CancellationException)) { AppLog.logErrorDetails(FileSystemListActivity.getTag(), "Could not fetch services.", e); }
    }

    @Override
    public final void onSuccess(final Object obj)
    {
        final Service[] services = (Service[]) obj;
        FileSystemListActivity.clearPendingLoad(this.activity);
        ((MxApplication) this.activity.getApplication()).getAccountStore().rebindServices(services);
        // Rebinding comes before the refresh so the rebuilt entries use the new services.
        FileSystemListActivity.refreshFileSystems(this.activity);
        FileSystemListActivity.populateList(this.activity, false);
    }
}

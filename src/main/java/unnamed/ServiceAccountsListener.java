/*
 * Loads the accounts of the bound service in the repository service list; the button id is
 * ignored, so whichever button this is attached to triggers the load.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.remote.RepositoryServiceListActivity;

public final class ServiceAccountsListener implements DialogInterface.OnClickListener {

    private Service service;
    private RepositoryServiceListActivity activity;

    public ServiceAccountsListener(RepositoryServiceListActivity activity, Service service) {
        this.activity = activity;
        this.service = service;
    }

    public final void onClick(DialogInterface dlg, int buttonId) {
        this.activity.loadServiceAccounts(this.service);
    }
}

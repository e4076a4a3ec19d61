/*
 * Wraps the bound service's binder in a StorageManagerProxy on connect, held as a
 * RemoteQueryService, and drops it on disconnect.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BinderServiceConnection implements ServiceConnection {

    private RemoteQueryService service;

    @Override
    public final void onServiceConnected(ComponentName className, IBinder boundService) {
        service = new StorageManagerProxy(boundService);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
    }

}

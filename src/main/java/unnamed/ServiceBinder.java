/*
 * Binder that holds a NotifyingService reference. onTransact passes every call unchanged to
 * Binder's default handling, so it adds no transaction codes of its own.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.qo.android.updates.NotifyingService;

public final class ServiceBinder extends Binder
{
    private NotifyingService service;

    public ServiceBinder(NotifyingService s)
    {
        service = s;
    }

    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        return super.onTransact(code, data, reply, flags);
    }
}

/*
 * Client-side Binder proxy. Each call writes the interface token and its arguments into pooled
 * Parcels and makes a blocking transact with a fixed code: 1 for list, 2 for query, 3 for
 * contains. It rethrows any exception recorded in the reply, then reads the result. The finally
 * blocks recycle both Parcels even when transact or readException throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class StorageManagerProxy implements RemoteQueryService
{
    private IBinder queryProperty;

    StorageManagerProxy(IBinder iBinder)
    {
        queryProperty = iBinder;
    }

    public final String query(String property) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.storage.IStorageManagementService");
            data.writeString(property);
            // Flag 0 makes the call synchronous, so the reply is filled when transact returns.
            queryProperty.transact(2, data, reply, 0);
            // Must come before reading the result, because the reply starts with the exception
            // status.
            reply.readException();
            return reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final List list() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.storage.IStorageManagementService");
            queryProperty.transact(1, data, reply, 0);
            reply.readException();
            // Builds a new list from the string list written in the reply.
            return reply.createStringArrayList();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean contains(String property) throws RemoteException
    {
        boolean flag = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.storage.IStorageManagementService");
            data.writeString(property);
            queryProperty.transact(3, data, reply, 0);
            reply.readException();
            // Any nonzero int in the reply counts as true.
            if(reply.readInt() == 0)
                flag = false;
            return flag;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public final IBinder asBinder()
    {
        // Returns the wrapped binder that all three calls transact on.
        return queryProperty;
    }
}

/*
 * Binder interface for string lookups: a membership test, a listing and a query, each able to
 * throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteQueryService extends IInterface {
    boolean contains(String str) throws RemoteException;

    List list() throws RemoteException;

    String query(String str) throws RemoteException;
}

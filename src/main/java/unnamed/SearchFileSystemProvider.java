/*
 * Lists the file systems the search covers: one remote FileSystemImpl per account in the
 * provider's account store, followed by every local storage volume. With no accounts only local
 * volumes are returned, and remote entries always come before local ones in the array.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.search.SearchProvider;

import java.util.ArrayList;

public final class SearchFileSystemProvider implements FileSystemProvider2 {
    private SearchProvider provider;


    private SearchFileSystemProvider(SearchProvider provider) {
        this.provider = provider;
    }

    public SearchFileSystemProvider(SearchProvider provider, byte unused) {
        this(provider);
    }

    @Override
    public final FileSystem[] getFileSystems(Context context) {
        Account[] accounts = provider.getAccountStore().getAccounts();
        ArrayList result = new ArrayList();
        for (int index = 0; index < accounts.length; index++) {
            // Each remote system uses the file cache taken from the provider's context.
            FileSystemImpl impl = new FileSystemImpl(context, accounts[index], SearchProvider.getFileCache(provider.getContext()));
            result.add(impl);
        }

        provider.getSearchSource();
        LocalFileSystem[] local = StorageManager.getInstance(context).getVolumes();
        for (int index = 0; index < local.length; index++) {
            result.add(local[index]);
        }

        return (FileSystem[]) result.toArray(new FileSystem[0]);
    }
}

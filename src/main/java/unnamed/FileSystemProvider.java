/*
 * Builds the list of file systems to show, in this order: one remote file system per stored
 * account, all sharing the application's file cache, then every local storage volume, then the
 * temp and recent-documents file systems. A search-results file system comes last and is added
 * only when the application's flag is set. The returned array keeps this order.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.remote.Account;

import java.util.ArrayList;

/**
 * Provides a list of file systems available on a device/service configuration.
 */
public final class FileSystemProvider implements FileSystemProvider2
{
    private MxApplication application;

    public FileSystemProvider(MxApplication application)
    {
        this.application = application;
    }

    @Override
    public final FileSystem[] getFileSystems(Context context)
    {

        Account[] accounts = application.getAccountStore().getAccounts();

        ArrayList fileSystemList = new ArrayList();
        for (int nextAccount = 0; nextAccount < accounts.length; nextAccount++)
        {
            fileSystemList.add(new FileSystemImpl(context, accounts[nextAccount], MxApplication
                .getFileCache((Context) application)));
        }
        LocalFileSystem[] volumes = StorageManager.getInstance(context).getVolumes();
        for (LocalFileSystem nextVolume: volumes) 
        {
            fileSystemList.add(nextVolume);
        }

        fileSystemList.add(new TempFileSystem(context));
        fileSystemList.add(new RecentDocsFileSystem(context, application.getAccountManager()));

        if (MxApplication.isFlagSet(application))
        {
            fileSystemList.add(new SearchResultFileSystem(context));
        }

        // toArray with a zero-length array allocates a FileSystem[] of the right size for the
        // result.
        return (FileSystem[]) fileSystemList.toArray(new FileSystem[0]);
    }
}

/*
 * Process-wide Application that owns the shared singletons. In onCreate it builds the account
 * store from accounts.txt, the recent-documents list and the file-system manager, and it loads the
 * clipboard from clipboard.ser. Activities reach these through the getters after casting
 * getApplication(), so the getters return null before onCreate and after onTerminate. The static
 * FileCache is built lazily from any Context, which lets the content provider use it without
 * holding this object.
 */
package com.lormelio.mx;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import unnamed.BinderServiceConnection;
import unnamed.AccountStore;
import unnamed.FileCache;
import unnamed.FileSystemManager;
import unnamed.FileSystemProvider;
import unnamed.RecentDocsList;
import unnamed.ServerConnection;

public class MxApplication extends Application
{

    private Intent launchIntent;
    private BinderServiceConnection engine = null;
    private RecentDocsList accountManager;
    private FileSystemManager fileStore;
    private Clipboard clipboard;
    private AccountStore accountStore;
    private ArrayList selectedFiles;
    private boolean flag = false;
    /**
     * Static and lazily built, so every caller in the process shares one cache rooted in the same
     * directory.
     */
    private static FileCache fileCache;

    public static FileCache getFileCache(Context context)
    {
        if (fileCache == null)
        {
            // A "fileCache" subdirectory of the app's cache directory, whichever Context first
            // asks for it.
            File cacheDir = new File(context.getCacheDir(), "fileCache");
            fileCache = new FileCache(cacheDir);
        }
        return fileCache;
    }

    public static boolean isFlagSet(MxApplication app) {
        return app.flag;
    }

    public final Clipboard getClipboard()
    {
        return clipboard;
    }

    public final FileSystemManager getFileStore()
    {
        return fileStore;
    }

    public final RecentDocsList getAccountManager()
    {
        return accountManager;
    }

    public final AccountStore getAccountStore()
    {
        return accountStore;
    }

    public final ArrayList getSelectedFiles()
    {
        return selectedFiles;
    }

    public static BinderServiceConnection getEngine() {
        return null;
    }

    public final void setLaunchIntent(Intent launchIntent)
    {
        this.launchIntent = launchIntent;
    }

    public final void setSelectedFiles(ArrayList selectedFiles)
    {
        this.selectedFiles = selectedFiles;
    }

    public final boolean isFlag()
    {
        return flag;
    }

    /**
     * Reports whether the value actually changed. With flag false, setFlag(true) returns true, and
     * a second setFlag(true) returns false.
     */
    public final boolean setFlag(boolean flag)
    {
        boolean changed = (this.flag != flag);
        this.flag = flag;
        return changed;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        accountStore = new AccountStore(this,
                                        new File(getFilesDir(), "accounts.txt"));

        accountManager = new RecentDocsList(this);
        fileStore = new FileSystemManager(this, new FileSystemProvider(this));
        // Restored from a file in the private files directory, so clipboard contents can outlive
        // the process.
        clipboard = Clipboard.load(new File(getFilesDir(), "clipboard.ser"));

    }

    @Override
    public void onLowMemory()
    {
        // Closes only the pooled HTTP connections that have expired; live ones stay open.
        super.onLowMemory();   ServerConnection.getHttpClient(this).getConnectionManager().closeExpiredConnections();
    }

    @Override
    public void onTerminate()
    {
        accountStore = null;
        accountManager = null;
        clipboard = null;
        // The store is closed before its reference is dropped, because once it is nulled it can no
        // longer be closed.
        fileStore.close();
        fileStore = null;
    
        // Shuts down the shared HTTP connection manager; no later request through it in this
        // process can reuse it.
        ServerConnection.getHttpClient(this).getConnectionManager().shutdown();
        super.onTerminate();
    }


}

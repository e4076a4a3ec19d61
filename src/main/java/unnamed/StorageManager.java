/*
 * Hands out one shared StorageManager, lazily built as a MountedStorageProvider on the first
 * getInstance call, which lists LocalFileSystem volumes and adds or removes UriListener callbacks.
 */
package unnamed;

import android.content.Context;

public abstract class StorageManager
{
    private static StorageManager instance;
    
    public static synchronized StorageManager getInstance(Context context)
    {
        if (instance == null){
            
            // Only the first caller's context is kept; later contexts are ignored.
            instance = new MountedStorageProvider(context);
        }
        return instance;
    }
    
    public abstract LocalFileSystem[] getVolumes();

    public abstract void addListener(UriListener listener);

    public abstract void removeListener(UriListener listener);
}

package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The cache entry.
 */
public final class CacheEntry
{

    /** The bitmap. */
    final Bitmap bitmap;
    
    /** The uri. */
    final Uri uri;

    /**
     * Creates a cache entry.
     * 
     * @param bitmap the bitmap
     * @param uri the uri
     */
    public CacheEntry(final Bitmap bitmap, final Uri uri)
    {
        // Holds the URI too so eviction can check it against the recent request list.
        this.uri = uri;
        this.bitmap = bitmap;
    }
}

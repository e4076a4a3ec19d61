/*
 * Builds and caches cover images for the cover view, keyed by file Uri, each composed by
 * DialogFactory.composeCover from a thumbnail and shared line and reflection bitmaps.
 * getCoverBitmap first records the Uri in a window of recent requests. It then returns a cached
 * bitmap that has not been recycled, or composes a new one and hands it to putCached. putCached
 * lowers maxSize from an estimate of free heap and evicts older entries that are not in the recent
 * window. clear empties the entries and the window and resets maxSize. The decoded artwork, the
 * default cover and minCapacity are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
* A cache of the composed images used for the cover view
*/
public final class CoverBitmapCache
{
    /**
     * Floor for maxSize; because it is static, raising it in getCoverBitmap affects every
     * instance.
     */
    private static int         minCapacity    = 20;

    private static Bitmap      defaultBitmap;

    private static Bitmap      reflectionBitmap;

    private static Bitmap      lineBitmap;

    private static int         composeCount   = 0;
    private static int         recycleCount   = 0;
    /**
     * Starts unbounded; only putCached lowers it, and only clear() raises it back.
     */
    private int                maxSize        = Integer.MAX_VALUE;
    
    /**
     * Window of recently requested Uris whose entries eviction skips; the same Uri may appear more
     * than once.
     */
    private final ArrayDeque   recentUris     = new ArrayDeque();
    /**
     * Insertion-ordered map from Uri to CacheEntry, so eviction scans the oldest insertions first;
     * putting an existing Uri again keeps its original position.
     */
    private final LinkedHashMap entries;

    private synchronized Bitmap getCached(Uri uri)
    {
        CacheEntry cacheEntry = (CacheEntry) entries.get(uri);

        return (cacheEntry == null) ? null : cacheEntry.bitmap;
    }

    private synchronized void putCached(Bitmap bmp, Uri uri)
    {
        // Capacity is recomputed only while maxSize is above minCapacity; once it reaches the
        // floor it stays there until clear().
        if (maxSize > minCapacity)
        {
            // Estimated bytes at 4 per pixel: a 200x300 bitmap gives 240000, so with 24000000
            // bytes free and 10 entries maxSize becomes min(100 + 10, old maxSize), then at least
            // minCapacity.
            int size = Math.abs(bmp.getWidth() * bmp.getHeight() * 4);
            long freeMem = Runtime.getRuntime().maxMemory()
            - (Runtime.getRuntime().totalMemory() + VMRuntimeHelper
                    .getExternalAllocatedBytes());

            freeMem = Math.max(Runtime.getRuntime().freeMemory(), freeMem);

            // A zero-area bitmap skips the recompute, which avoids dividing by zero.
            if (size > 0)
            {
                maxSize = Math.min((int) (freeMem / size) + entries.size(), maxSize);
                maxSize = Math.max(maxSize, minCapacity);
            }
        }

        if (entries.size() >= maxSize)
        {
            // Evict up to half of the entries that are not recently requested
            int removeRetry = entries.size() / 2;
            // Walks in insertion order; if every entry's Uri is still recent, nothing is removed
            // and the new entry is added past maxSize.
            Iterator iter = entries.entrySet().iterator();
            while (iter.hasNext() && removeRetry > 0)
            {
                CacheEntry c = (CacheEntry) ((Map.Entry) iter.next())
                        .getValue();

                if (isEvictable(c))
                {
                    canRecycle(c.bitmap);
                    removeRetry --;
                    iter.remove();
                }
            }
        }

        final CacheEntry cacheEnry = new CacheEntry(bmp, uri);

        entries.put(uri, cacheEnry);
    }

    private synchronized boolean canRecycle(Bitmap bmp)
    {
        if (bmp != null)
        {
            if (!bmp.isRecycled())
            {
                if (bmp != defaultBitmap)
                {
                    if ((bmp != ThumbnailCache.pdfPlaceholder)
                            && (bmp != ThumbnailCache.pointPlaceholder)
                            && (bmp != ThumbnailCache.sheetPlaceholder)
                            && (bmp != ThumbnailCache.wordPlaceholder)
                            && (bmp != ThumbnailCache.imagePlaceholder)
                            && (bmp != ThumbnailCache.zipPlaceholder))
                    {
                        // Only counted; the bitmap itself is not recycled here
                        recycleCount ++;
                    }
                }
               
            }
        }

        // Always returns true, and the shown callers ignore the result.
        return true;
    }

    private synchronized boolean isEvictable(CacheEntry cacheEntry)
    {
        return !recentUris.contains(cacheEntry.uri);
    }

    public CoverBitmapCache()
    {
        this.maxSize = Integer.MAX_VALUE;
        this.entries = new LinkedHashMap();
    }

    public synchronized final Bitmap getCoverBitmap(MxFile file, Context context, int reflectionGap)
    {
        Bitmap returnValue;
        boolean isDefaultBitmap = false;
        
        // For example, a gap of 8 raises the floor to 16.
        if (minCapacity < (reflectionGap * 2))
        {
            minCapacity = (reflectionGap * 2);
        }

        final Uri uri = file.getUri();

        if (uri == null)
        {
            // A null Uri fails here, after minCapacity may already have been raised.
            throw new NullPointerException();
        }
        else if(reflectionGap > 0)
        {
            // Keeps at most reflectionGap + 1 Uris: with a gap of 5 the deque grows to 6, then
            // each later call drops the oldest before adding.
            if(recentUris.size() > reflectionGap)
            {
                recentUris.removeFirst();
            }
            recentUris.addLast(uri);
        }

        // A cached bitmap that has been recycled counts as a miss and is composed again.
        if((getCached(uri) != null) && (!getCached(uri).isRecycled()))
        {
            returnValue = getCached(uri);
        }
        else
        {
            Bitmap thumbnail = ThumbnailCache.loadThumbnailOrPlaceholder(uri,
                    file.getMimeType(), context);
    
            // The line and reflection artwork are decoded only once and shared by all instances.
            if (reflectionBitmap == null)
            {
                reflectionBitmap = BitmapFactory.decodeResource(context
                        .getResources(), ResourceIds
                        .drawableId("ged_coverflow_reflection"));
            }
            
            if (lineBitmap == null)
            {
                lineBitmap = BitmapFactory.decodeResource(context
                        .getResources(), ResourceIds.drawableId("ged_coverflow_line"));
                
                
            }
    
            // With no thumbnail, the default cover is composed only once, reused, and also stored
            // in entries under this Uri.
            if (thumbnail == null)
            {
                if(defaultBitmap == null)
                {
                    thumbnail = ((BitmapDrawable) context.getResources()
                        .getDrawable(ResourceIds.drawableId("ged_widget_unknown_file_no_preview_frame_img")))
                        .getBitmap();
                    defaultBitmap = DialogFactory.composeCover(thumbnail, lineBitmap, reflectionBitmap);
                    composeCount ++;

                    canRecycle(thumbnail);
                    isDefaultBitmap = true;
                }
                else
                {
                    isDefaultBitmap = true;
                }
            }
    
            if (isDefaultBitmap == true)
            {
                returnValue = defaultBitmap;
            }
            else
            {
                returnValue = DialogFactory.composeCover(thumbnail, lineBitmap,
                        reflectionBitmap);
                composeCount ++;

                canRecycle(thumbnail);
            }
    
            if (returnValue != null)
            {
                putCached(returnValue, uri);
            }
        }

        return returnValue;
    }

    public synchronized void clear()
    {
        // Resetting maxSize lets the next putCached recompute capacity from current free memory.
        if (entries != null)
        {
            for (CacheEntry e : (Collection<CacheEntry>) entries.values())
            {
                canRecycle(e.bitmap);
            }

            entries.clear();
            recentUris.clear();

            maxSize = Integer.MAX_VALUE;
        }
    }
}

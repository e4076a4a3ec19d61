/*
 * Keeps two parallel lists, folder Uris and their child file arrays, where index i in one always
 * matches index i in the other. Every method is synchronized on the cache so both lists change
 * together. Lookups by folder use Uri equality, while the child-based searches compare each
 * child's Uri using PathOps.isSameUri.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;

// Caches the child files listed for folder Uris, keeping at most 30 entries.
public final class UriFileCache
{
    private ArrayList uris = new ArrayList();
    private ArrayList fileLists = new ArrayList();

    public final synchronized Uri findCachedUri(Uri filePrefix)
    {
        Uri result = null;
        // Scans all folders without stopping at the first hit, so when several folders list a
        // matching child, the last one in insertion order is returned.
        for (int u = 0; u < fileLists.size(); u++) {
            MxFile[] children = (MxFile[]) fileLists.get(u);
            for (MxFile c : children) {
                if (PathOps.isSameUri(c.getUri(), filePrefix)) {
                    result = (Uri) uris.get(u);
                    break;
                }
            }
        }
        return result;
    }

    public final synchronized void remove(Uri uri)
    {
        int i = uris.indexOf(uri);
        if (i >= 0)
        {
            uris.remove(i);
            fileLists.remove(i);
        }
    }

    public final synchronized void put(Uri uri, MxFile[] files)
    {
        int i = uris.indexOf(uri);
        if (i >= 0)
        {
            // Updating an existing folder keeps its position, so it is not treated as newer for
            // eviction.
            fileLists.set(i, files); // update
        }
        else
        {
            uris.add(uri);
            fileLists.add(files);

            // Keep 30 as limit
            if (uris.size() > 30)
            {
                // Evicts the folder added earliest; e.g. the 31st new Uri pushes out the one at
                // index 0, leaving 30.
                uris.remove(0);
                fileLists.remove(0);
            }
        }
    }

    /**
     * Remove any Uris that contain the given prefix.
     */
    public final synchronized boolean removeContaining(Uri uri) {
        boolean removed = false;
        for (int u = 0; u < fileLists.size(); u++) {
            MxFile[] children = (MxFile[]) fileLists.get(u);
            for (MxFile c : children) {
                if (PathOps.isSameUri(c.getUri(), uri)) {
                    uris.remove(u);
                    fileLists.remove(u);
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    public final synchronized MxFile[] get(Uri uri)
    {
        MxFile[] result = null;
        int i = uris.indexOf(uri);
        if (i >= 0)
        {
            result = (MxFile[]) fileLists.get(i);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public final synchronized void removeFile(Uri uri)
    {
        for (int cacheMiss = 0; cacheMiss < fileLists.size(); cacheMiss++)
        {
            MxFile[] files = (MxFile[]) fileLists.get(cacheMiss);
            for (MxFile f : files)
            {
                if (PathOps.isSameUri(f.getUri(), uri))
                {
                    // Rebuilds the folder's array without the matching child and stores the new
                    // array in place of the old one.
                    ArrayList list = new ArrayList(Arrays.asList(files));
                    list.remove(f);
                    fileLists.set(cacheMiss, list.toArray(new MxFile[0]));
                    break;
                }
            }
        }

    }
}

/*
 * Comparator that orders file systems by their sort index, and by display name when the indexes
 * are equal, using the adapter's context to get the names.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystemInfo;

import java.util.Comparator;

final class FileSystemComparator2
        implements Comparator
{
    private SearchSummaryAdapter2 adapter;

    FileSystemComparator2(SearchSummaryAdapter2 paramSearchSummaryAdapter)
    {
        this.adapter = paramSearchSummaryAdapter;
    }

    public final int compare(Object o1, Object o2)
    {
        FileSystemInfo localFileSystemInfo1 = (FileSystemInfo)o1;
        FileSystemInfo localFileSystemInfo2 = (FileSystemInfo)o2;
        // Names are compared with String.compareTo, so case counts: "Zip" sorts before "apple".
        if (localFileSystemInfo1.getIndexToSort() == localFileSystemInfo2.getIndexToSort())
            return localFileSystemInfo1.getDisplayName(this.adapter.context).compareTo(localFileSystemInfo2.getDisplayName(this.adapter.context));
        // Different indexes sort in ascending numeric order.
        return new Integer(localFileSystemInfo1.getIndexToSort()).compareTo(Integer.valueOf(localFileSystemInfo2.getIndexToSort()));
    }
}

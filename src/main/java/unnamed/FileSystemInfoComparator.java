/*
 * Orders file-system entries by their sort index, and by display name when the indexes are equal.
 */
package unnamed;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.engine.FileSystemInfo;

import java.util.Comparator;

public final class FileSystemInfoComparator implements Comparator {

    private FileSystemListActivity activity;

    public FileSystemInfoComparator(final FileSystemListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final int compare(final Object o1, final Object o2)
    {
        final FileSystemInfo info1 = (FileSystemInfo) o1;
        final FileSystemInfo info2 = (FileSystemInfo) o2;
        // Example: indexes 1 and 2 put the index-1 entry first whatever the names. Two entries
        // with index 1 compare display names with String.compareTo, which is case-sensitive.
        return info1.getIndexToSort() == info2.getIndexToSort() ? info1.getDisplayName(FileSystemInfoComparator.this.activity).compareTo(info2.getDisplayName(FileSystemInfoComparator.this.activity)) : new Integer(info1.getIndexToSort()).compareTo(info2.getIndexToSort());
    }
}

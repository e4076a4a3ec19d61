/*
 * Orders File objects by last modified time, oldest first, through the raw Comparator interface;
 * FileCache uses it to choose its eviction order.
 */
package unnamed;

import fileutil.FileTimes;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {

    private LastModifiedComparator() {
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    LastModifiedComparator(byte b) {
        this();
    }

    // Compares files by their last modified time, with oldest files coming first.
    @Override
    public final int compare(Object obj, Object obj1) {
        File o1 = (File) obj;
        File o2 = (File) obj1;

        long lastModified1 = FileTimes.lastModified(o1);
        long lastModified2 = FileTimes.lastModified(o2);

        return lastModified1 < lastModified2 ? -1 : (lastModified1 == lastModified2) ? 0 : 1;
    }

}

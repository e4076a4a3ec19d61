package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Compares paths of two files ignoring case differences.
 */
final class FilePathComparator implements Comparator {
    /**
     * Context where this class is used.
     */
    private FileScanTask scanTask;

    /**
     * Constructor to get a comparator that can be used for sorting {@link java.io.File} objects after their
     * paths.
     *
     * @param scanTask where this class is used.
     */
    FilePathComparator(FileScanTask scanTask) {
        this.scanTask = scanTask;
    }

    /**
     * Case-insensitive path order, for example "/sdcard/Docs" before "/sdcard/music". Both
     * arguments must be File.
     */
    public final int compare(Object lhsValue, Object rhsValue) {
        File lhs = (File) lhsValue;
        File rhs = (File) rhsValue;

        return lhs.getPath().compareToIgnoreCase(rhs.getPath());
    }
}

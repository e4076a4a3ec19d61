package unnamed;

import java.io.File;

/**
 * Receiver for {@link FileScanTask} events.
 */
public interface ScanCallback {
    /**
     * Fired each time a folder with at least one file is identified.
     *
     * @param folder     that was found.
     * @param listAdapter for convenience a list adapter for this folder.
     */
    void onFolderFound(File folder, FileListAdapter3 listAdapter);

    /**
     * Fired after the scan phase is finished, do not expect the other methods to be called after this one.
     *
     * @param hasData {@code true} if at least one folder with files was found, {@code false} otherwise.
     */
    void onScanFinished(boolean hasData);
}

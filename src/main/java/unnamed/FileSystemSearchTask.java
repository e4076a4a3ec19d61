/*
 * Lists the root's children matching the query into the provider, then calls
 * SearchProvider.onSystemSearchDone with that same provider.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.search.SearchProvider;

/**
 * Searches one file system, streaming results into the provider. It always signals completion,
 * even when search is not supported or fails.
 */
public final class FileSystemSearchTask implements Runnable {
    private SearchProvider provider; 
    private FileSystem fileSystem;
    private String query;

    /**
     * No argument is checked; a null file system fails in run at the capability test.
     */
    public FileSystemSearchTask(SearchProvider provider, FileSystem fileSystem, String query) {
        this.provider = provider;
        this.fileSystem = fileSystem;
        this.query = query;
    }

    @Override
    public final void run() {
        // File systems without the SEARCH capability on their root are skipped, but still reported
        // as done.
        if (fileSystem.getCapabilities(fileSystem.getRootUri()).contains(FileSystem.Capability.SEARCH)) {

            try {
                // The provider is handed to listChildren as its sink, so this task collects and
                // returns nothing itself.
                fileSystem.listChildren(fileSystem.getRootUri(), query, provider);
            } catch (MxException e) {
                // A failure is logged, not thrown, so the done signal below is still sent.
                AppLog.logError("Error executing search for " + fileSystem.getTitle(), e);
            }
        }

        // This must run on every path, or the provider would wait forever for this file system.
        SearchProvider.onSystemSearchDone(provider);
    }
}

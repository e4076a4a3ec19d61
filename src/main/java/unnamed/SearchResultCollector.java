/*
 * Collects the files one search finds on a file system into results for the owning model. When the
 * owner has a MIME type filter, only matching files are kept. The owner is notified of each find
 * and of the search's end or failure, and the cancelled flag is set in both of those cases.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;

final class SearchResultCollector implements AsyncCallback, FileResultListener {

    final FileSystemInfo fileSystem;

    final SearchResultsModel owner;

    boolean cancelled;

    private Exception error;

    /**
     * Set by other code; cancel does nothing while it is null.
     */
    Cancellable task;

    ArrayList results;

    public SearchResultCollector(SearchResultsModel owner, FileSystemInfo fileSystem) {
        this.owner = owner;
        this.cancelled = false;
        this.fileSystem = fileSystem;
        this.results = new ArrayList();
    }

    public final void cancel() {
        if (null != task) {
            task.cancel();
        }
    }

    @Override
    public final void onFileFound(MxFile file) {
        // The owner is notified on every find before filtering, so this fires even for files the
        // filter rejects.
        owner.notifyChanged();

        if (null != owner.mimeTypeFilter) {
            if (owner.mimeTypeFilter.matches(file.getMimeType())) {
                results.add(file);
            }
        } else {
            results.add(file);
        }

        SearchResultsModel.notifyResultAdded(owner);
    }

    @Override
    public final void onError(Exception exception) {
        AppLog.debugWithTag(SearchResultsModel.TAG, "Search failed. FS = " + fileSystem + " Exception = " + exception);
        cancelled = true;
        this.error = exception;
        SearchResultsModel.notifySearchFailed(owner);
    }

    @Override
    public final void onSuccess(Object data) {
        finishSearch();
    }

    public final void finishSearch() {
        cancelled = true;
        SearchResultsModel.notifySearchCompleted(owner);
    }

}

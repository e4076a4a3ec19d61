package unnamed;

/**
 * Triggers model change notifications for underlying view, e.g.: an activity.
 */
public interface FileListObserver {
    /**
     * Do not call this method directly - the data model calls it after data has changed.
     */
    void onDataChanged();
}

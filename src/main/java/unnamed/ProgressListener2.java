package unnamed;

/**
 * Notifications of progress of some action.
 */
public interface ProgressListener2 {
    /**
     * Notification for the progress of the cache action.
     * @param progress Number of bytes read out of the total (note: this is not total written to the
     *                 file, it is the progress reading from the source, which should be
     *                 proportionate to the number of bytes written).
     */
    public void onProgress(long progress);
}

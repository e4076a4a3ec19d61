package unnamed;

/**
 * state-change listener
 */
public interface ProgressListener {
    
    /**
     * Called when state is affected.
     */
    void onStateChanged();
}

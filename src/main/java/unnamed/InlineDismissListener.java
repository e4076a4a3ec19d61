package unnamed;

/**
 * Callback interface for inline dismiss action.
 */
public interface InlineDismissListener {
    
    
    /**
     * Signals inline dismiss trigger.
     */
    void onDismissed();
}

package unnamed;

/**
 * This interface defines callback support for the input connection
 */
public interface TextInputListener {

    /**
     * Called when text is entered.
     * 
     * @param sequence
     */
    void onTextCommitted(CharSequence sequence);
    
    /**
     * Called when text is being composed.
     * 
     * @param sequence
     */
    void onComposingText(CharSequence sequence);
}

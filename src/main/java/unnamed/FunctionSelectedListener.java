package unnamed;

/**
 * Event handler for notifying when a function has been selected.
 */
public interface FunctionSelectedListener {
  
  /**
   * Called when a function is selected by an input.
   * 
   * @param entry data that identifies the selection.
   */
  void onFunctionSelected(final FunctionEntry entry);  
}

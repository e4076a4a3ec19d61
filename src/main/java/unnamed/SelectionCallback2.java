package unnamed;

/**
 * Interface for notifying the host of user's text selection
 */
public interface SelectionCallback2 {
  /**
   * Notifies that a selection started
   */
	public void onSelectionStart();

    /**
     * Notifies that the selection ended
     */
	public void onSelectionEnd();
}

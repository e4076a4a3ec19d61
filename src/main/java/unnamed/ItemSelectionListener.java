package unnamed;

/**
 * Receiver for the id of an item the user picked.
 */
public interface ItemSelectionListener {

    /**
     * Notify that an item is selected.
     */
	public abstract void onItemSelected(int itemId);
}

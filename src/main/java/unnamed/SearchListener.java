package unnamed;

/**
 * Interface to be implemented and registered by any application component requesting notification when a search has been completed. This must be implemented by any class that wants to listen to SearchEngine notifications.
 * 
 */

public interface SearchListener
{
	/**
	 * Callback indicating that the search finished without finding a match.
	 */
	public void onSearchFinished();

	/**
	 * Callback indicating that a matching cell was found.
	 * 
	 * @param row The row of the matching cell.
	 * @param col The column of the matching cell.
	 */
	public void onSelectionChanged(int row, int col);
}

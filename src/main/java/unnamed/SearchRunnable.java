package unnamed;

/**
 * Task to begin or continue a search.
 *
 */
final class SearchRunnable implements Runnable
{

	// =============================================================================
	// Construction
	// =============================================================================
	private ReplaceAllController owner;
	private String searchText;

	/**
	 * Runs a synchronous forward search on the owner's engine; search does nothing while another
	 * search is in progress.
	 */
	SearchRunnable(ReplaceAllController op, String st)
	{
		owner = op;
		searchText = st;
	}

	// =============================================================================
	// Public implementation
	// =============================================================================

	/** Search using the data supplied to the constructor. */
	public final void run()
	{
		owner.searchEngine.search(searchText, false);
	}

}

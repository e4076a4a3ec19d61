/*
 * Runnable that runs one backward search for a fixed query on the given SearchEngine, so the
 * search can be handed to a thread.
 */
package unnamed;

final class BackwardSearchTask implements Runnable
{
	// =============================================================================
	// Construction
	// =============================================================================

	BackwardSearchTask(SearchEngine op, String st)
	{
		engine = op;
		query = st;
	}

	// =============================================================================
	// Public implementation
	// =============================================================================

	/** Search using the data supplied to the constructor. */
	public final void run()
	{
		// false selects the backward direction; doSearch is synchronized, so this waits for any
		// search already running on the same engine.
		engine.doSearch(query, false);
	}

	private SearchEngine engine;
	private String query;
}

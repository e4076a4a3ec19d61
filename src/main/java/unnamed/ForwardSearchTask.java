/*
 * Runnable that runs one forward search for a fixed query on the given SearchEngine, so the search
 * can run on its own thread.
 */
package unnamed;

final class ForwardSearchTask implements Runnable
{
	// =============================================================================
	// Construction
	// =============================================================================

	ForwardSearchTask(SearchEngine op, String st)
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
		// true selects the forward direction; doSearch is synchronized, so overlapping tasks on
		// one engine run one after another.
		engine.doSearch(query, true);
	}

	private SearchEngine engine;
	private String query;
}

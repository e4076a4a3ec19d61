/*
 * Runs a search for a query once the editor is ready. It replaces the controller's results with a
 * fresh TextSearch over the document. With no matches it asks for a status update; otherwise it
 * makes the first match at or after the cursor current and scrolls to it. The searching flag is
 * cleared in the finally block on every path.
 */
package unnamed;

final class SearchTask extends TrackedTask {
    private SearchController controller;
    private String query;

    SearchTask(final SearchController controller, final String debugLabel, final String query) {
        super(debugLabel);
        this.controller = controller;
        this.query = query;
    }

    @Override
    public final void execute() {
        try {
        	// Polls every 200 ms; an interrupt is logged and the wait goes on.
        	while (!controller.editor.isReady()) {
            	try { Thread.sleep(200L); } catch (InterruptedException e) { e.printStackTrace(); }
            }
            controller.search.clear();
			controller.search = new TextSearch(query, controller.pageControl.getQuickword().getProgressReporter().document);
			controller.pageControl.requestClose();
            // If highlighting is off, the new results are kept but neither shown nor navigated to.
            if (!controller.highlightEnabled) {
                return;
            }
            
            if (controller.search.isEmpty()) { // no match for current query
                controller.pageControl.requestStatusUpdate();
                controller.pageControl.requestSync();
            } else { // look for the match following the cursor
        		controller.search.seekTo(controller.pageControl.getSelectionManager().getCursor());
        		controller.scrollToCurrent();
        		controller.pageControl.requestSave();
        	}
            controller.pageControl.invalidateView();
            AppLog.verbose("TESTPOINT: search is complete");
        } finally {
            controller.searching = false;
        }
    }
}

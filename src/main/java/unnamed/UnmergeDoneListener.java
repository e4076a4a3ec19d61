package unnamed;

import com.qo.android.quicksheet.actions.UnmergeCellsAction;

/**
 * Listener that completes unmerging of cells and then unregisters itself
 */
public final class UnmergeDoneListener implements Refresher {
    /** reference to UnmergeCellsAction object */
    private UnmergeCellsAction action;

    /**
     * initializes new listener for the given action
     */
    public UnmergeDoneListener(UnmergeCellsAction action) {
        this.action = action;
    }

    @Override
    public final void refresh() {
        // Runs only once; the listener unregisters itself right after.
        UnmergeCellsAction.restoreBordersFor(action);
        UnmergeCellsAction.getActionsFactory(action).getQuicksheet().removeSheetListener(this);
    }
}

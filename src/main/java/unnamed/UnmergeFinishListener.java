package unnamed;

import com.qo.android.quicksheet.actions.UnmergeCellsAction;

/**
 * Listener that finishes unmerging of cells and then unregisters itself
 */
public final class UnmergeFinishListener implements Refresher {
    /** reference to UnmergeCellsAction object */
    private UnmergeCellsAction action;

    /**
     * initializes new listener for the given action
     */
    public UnmergeFinishListener(UnmergeCellsAction action) {
        this.action = action;
    }

    @Override
    public final void refresh() {
        // Runs once, then the listener removes itself from the sheet listeners.
        UnmergeCellsAction.restoreStateFor(action);
        UnmergeCellsAction.getActionsFactory(action).getQuicksheet().removeSheetListener(this);
    }
}

package unnamed;

import com.qo.android.quicksheet.actions.RowBordersChangeAction;

/**
 * Runnable for changing a rows border
 */
public final class RowBordersChangeRunnable implements Runnable {
    /** reference to RowBordersChangeAction object */
    private RowBordersChangeAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowBordersChangeRunnable(RowBordersChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The selection is reset to the action's range before borders are applied.
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

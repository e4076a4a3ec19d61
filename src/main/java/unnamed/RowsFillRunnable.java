package unnamed;

import com.qo.android.quicksheet.actions.RowsFillAction;

/**
 * Runnable for filling a row
 */
public final class RowsFillRunnable implements Runnable {
    /** reference to RowsFillAction object */
    private RowsFillAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowsFillRunnable(RowsFillAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Always resets the selection before row styles are applied.
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

package unnamed;

import com.qo.android.quicksheet.actions.RowsFillAction;

/**
 * Runnable for filling a row if needed
 */
public final class RowsFillIfNeededRunnable implements Runnable {
    /** reference to RowsFillAction object */
    private RowsFillAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowsFillIfNeededRunnable(RowsFillAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The selection is replaced only when the mode is not 3; otherwise the current one is
        // styled.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

package unnamed;

import com.qo.android.quicksheet.actions.RowBordersChangeAction;

/**
 * Runnable for changing a rows border if needed
 */
public final class RowBordersChangeIfNeededRunnable implements Runnable {
    /** reference to RowBordersChangeAction object */
    private RowBordersChangeAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowBordersChangeIfNeededRunnable(RowBordersChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The selection is replaced only when the mode is not 3; an existing mode-3 selection is
        // left unchanged.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

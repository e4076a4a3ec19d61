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
        if (action.actionsFactory.getSheetHolder().getSheetModel().selectionMode != 3) {
            action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
            action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.actionsFactory.getSheetHolder().applyRowStyles();
        // Ends an update begun outside this method.
        action.actionsFactory.getController().endUpdate();
    }
}

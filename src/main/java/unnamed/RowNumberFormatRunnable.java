package unnamed;

import com.qo.android.quicksheet.actions.RowNumberFormatAction;

/**
 * Runnable for changing a row number format
 */
public final class RowNumberFormatRunnable implements Runnable {
    /** reference to RowNumberFormatAction object */
    private RowNumberFormatAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowNumberFormatRunnable(RowNumberFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // Mode 3 and the action's range must be set before applyRowValues.
        action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
        action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        action.actionsFactory.getSheetHolder().applyRowValues();
        // Ends an update begun outside this method.
        action.actionsFactory.getController().endUpdate();
    }
}

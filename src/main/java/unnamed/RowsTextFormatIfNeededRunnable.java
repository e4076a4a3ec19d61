package unnamed;

import com.qo.android.quicksheet.actions.RowsTextFormatAction;

/**
 * Runnable for formatting a rows text if needed
 */
public final class RowsTextFormatIfNeededRunnable implements Runnable {
    /** reference to RowsTextFormatAction object */
    private RowsTextFormatAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowsTextFormatIfNeededRunnable(RowsTextFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // This method opens and closes its own update.
        action.actionsFactory.getController().beginUpdate();
        // The selection is replaced only when the mode is not 3.
        if (action.actionsFactory.getSheetHolder().getSheetModel().selectionMode != 3) {
            action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
            action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.actionsFactory.getSheetHolder().applyRowStyles();
        action.actionsFactory.getController().endUpdate();
    }
}

package unnamed;

import com.qo.android.quicksheet.actions.RowsTextFormatAction;

/**
 * Runnable for formatting a rows text
 */
public final class RowsTextFormatRunnable implements Runnable {
    /** reference to RowsTextFormatAction object */
    private RowsTextFormatAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowsTextFormatRunnable(RowsTextFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // This method opens and closes its own update.
        action.actionsFactory.getController().beginUpdate();
        // Always resets the selection before styles are applied.
        action.actionsFactory.getSheetHolder().getSheetModel().setIndentLevel(3);
        action.actionsFactory.getSheetHolder().getSheetModel().setSelection(new CellRange(action.range));
        action.actionsFactory.getSheetHolder().applyRowStyles();
        action.actionsFactory.getController().endUpdate();
    }
}

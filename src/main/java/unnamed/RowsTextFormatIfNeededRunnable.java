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
        action.factory.getSheetControllerInstance().setRenderRunning(true);
        // The selection is replaced only when the mode is not 3.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

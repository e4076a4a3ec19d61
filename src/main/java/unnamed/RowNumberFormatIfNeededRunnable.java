package unnamed;

import com.qo.android.quicksheet.actions.RowNumberFormatAction;

/**
 * Runnable for changing a row number format
 */
public final class RowNumberFormatIfNeededRunnable implements Runnable {
    /** reference to RowNumberFormatAction object */
    private RowNumberFormatAction action;

    /**
     * initializes new runnable for the given action
     */
    public RowNumberFormatIfNeededRunnable(RowNumberFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The selection is replaced only when the mode is not 3.
        if (action.factory.getSheetModel().getSheetModel().selectionMode != 3) {
            action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
            action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        }
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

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
        // The selection is always reset here, with no mode check, even though the class name says
        // "if needed".
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        action.factory.getSheetModel().refreshLayout();
        // Ends an update begun outside this method.
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

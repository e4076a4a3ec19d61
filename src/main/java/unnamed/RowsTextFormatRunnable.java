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
        action.factory.getSheetControllerInstance().setRenderRunning(true);
        // Always resets the selection before styles are applied.
        action.factory.getSheetModel().getSheetModel().setSelectionMode(3);
        action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
        action.factory.getSheetModel().refreshLayout();
        action.factory.getSheetControllerInstance().setRenderRunning(false);
    }
}

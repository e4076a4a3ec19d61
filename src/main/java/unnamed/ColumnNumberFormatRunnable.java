/*
 * Runnable for a column number-format change. It invalidates the sheet and refreshes after making
 * sure selection mode 4 is active.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnNumberFormatAction;

public final class ColumnNumberFormatRunnable implements Runnable {
    private ColumnNumberFormatAction action;

    public ColumnNumberFormatRunnable(ColumnNumberFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The selection is replaced by the action's range only when switching into mode 4; an
        // existing mode-4 selection stays as it is.
        if (this.action.factory.getSheetModel().getSheetModel().selectionMode != 4) {
            this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
            this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        }
        this.action.factory.getSheetModel().invalidateSheet();
        this.action.factory.getSheetControllerInstance().refresh();
    }
}

/*
 * Runnable for a column number-format change. It invalidates the sheet, then always sets selection
 * mode 4 and the action's range as the selection, then refreshes.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnNumberFormatAction;

public final class ColumnNumberFormatAltRunnable implements Runnable {
    private ColumnNumberFormatAction action;

    public ColumnNumberFormatAltRunnable(ColumnNumberFormatAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetModel().invalidateSheet();
        this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
        this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        this.action.factory.getSheetControllerInstance().refresh();
    }
}

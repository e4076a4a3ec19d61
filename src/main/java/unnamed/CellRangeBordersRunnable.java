/*
 * Runnable for a range-border change. It refreshes the sheet controller only when the action's
 * sheet is the active one, and it records the action's range for that sheet in either case.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellRangeBordersChangeAction;

public final class CellRangeBordersRunnable implements Runnable {
    private CellRangeBordersChangeAction action;

    public CellRangeBordersRunnable(CellRangeBordersChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.action.actionsFactory.getSheetControllerInstance().getSheetModel().getActiveSheetIndex() == this.action.sheetIndex) {
            this.action.actionsFactory.getSheetControllerInstance().refresh();
        }
        this.action.actionsFactory.recordRowInsertion(this.action.range, this.action.sheetIndex);
    }
}

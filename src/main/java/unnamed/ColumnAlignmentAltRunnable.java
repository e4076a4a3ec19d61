/*
 * Runnable for a column alignment change. It invalidates the sheet first, then always sets
 * selection mode 4 and selects the action's range, and finally refreshes the controller.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnAlignmentAction;

public final class ColumnAlignmentAltRunnable implements Runnable {
    private ColumnAlignmentAction action;

    public ColumnAlignmentAltRunnable(ColumnAlignmentAction action) {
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

/*
 * Runnable for a column border change. It always sets selection mode 4 and selects the action's
 * range before invalidating the sheet and refreshing the controller.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnBordersChangeAction;

public final class ColumnBordersAltRunnable implements Runnable {
    private ColumnBordersChangeAction action;

    public ColumnBordersAltRunnable(ColumnBordersChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
        this.action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(this.action.range));
        this.action.factory.getSheetModel().invalidateSheet();
        this.action.factory.getSheetControllerInstance().refresh();
    }
}

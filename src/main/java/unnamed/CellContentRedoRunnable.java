/*
 * Runnable that replays a cell-content change. It sets the render-running flag, records the cell's
 * range, clears the flag, recalculates the cell, and finally drops one cached cell view.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellContentChangeAction;

public final class CellContentRedoRunnable implements Runnable {
    private CellContentChangeAction action;

    public CellContentRedoRunnable(CellContentChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        CellContentChangeAction.factoryOf(this.action).getSheetControllerInstance().setRenderRunning(true);
        // Unlike the commit runnable, this records the range on every run, with no first-execution
        // check.
        CellContentChangeAction.factoryOf(this.action).recordRowInsertion(new CellRange(CellContentChangeAction.cellOf(this.action).row, CellContentChangeAction.cellOf(this.action).column, CellContentChangeAction.sheetIndexOf(this.action)), CellContentChangeAction.sheetIndexOf(this.action));
        CellContentChangeAction.factoryOf(this.action).getSheetControllerInstance().setRenderRunning(false);
        CellContentChangeAction.factoryOf(this.action).getSheetModel().recalculateCell(CellContentChangeAction.cellOf(this.action).row, CellContentChangeAction.cellOf(this.action).column);
        // The key removed is the top-left corner of the current selection on the active sheet,
        // which may differ from the edited cell.
        CellContentChangeAction.factoryOf(this.action).getSelection().cellViewCache.remove(new CellCoordinate(CellContentChangeAction.factoryOf(this.action).getSelection().selection.firstColumn, CellContentChangeAction.factoryOf(this.action).getSelection().selection.firstRow, CellContentChangeAction.factoryOf(this.action).getSelection().getActiveSheetIndex()));
    }
}

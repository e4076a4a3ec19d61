package unnamed;

import com.qo.android.quicksheet.actions.CellContentChangeAction;

/**
 * Reapplies a cell content change and clears the cached cell at the selection's top-left corner.
 */
public final class CellContentRedoRunnable implements Runnable {
    private CellContentChangeAction action;

    public CellContentRedoRunnable(CellContentChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        CellContentChangeAction.getFactory(this.action).getSheetControllerInstance().beginUpdate();
        // Unlike the commit path this always records the insertion, with no first-execution check.
        CellContentChangeAction.getFactory(this.action).recordRowInsertion(new CellRange(CellContentChangeAction.getCell(this.action).row, CellContentChangeAction.getCell(this.action).column, CellContentChangeAction.getSheetIndex(this.action)), CellContentChangeAction.getSheetIndex(this.action));
        CellContentChangeAction.getFactory(this.action).getSheetControllerInstance().endUpdate();
        CellContentChangeAction.getFactory(this.action).getSheetModel().invalidateCell(CellContentChangeAction.getCell(this.action).row, CellContentChangeAction.getCell(this.action).column);
        // The cache entry removed is the current selection's first cell, which may differ from the
        // action's cell.
        CellContentChangeAction.getFactory(this.action).getSheetModel().cellCache.remove(CellContentChangeAction.getFactory(this.action).getSelection().currentRange.firstColumn, CellContentChangeAction.getFactory(this.action).getSelection().currentRange.firstRow);
    }
}

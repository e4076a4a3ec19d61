package unnamed;

import com.qo.android.quicksheet.actions.CellContentChangeAction;

/**
 * Commits a cell content change inside one begin/end update pair, then invalidates the cell.
 */
public final class CellContentCommitRunnable implements Runnable {
    private CellContentChangeAction action;

    public CellContentCommitRunnable(CellContentChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        CellContentChangeAction.getFactory(this.action).getSheetControllerInstance().beginUpdate();
        // On the first execution the row insertion is not recorded; the flag is cleared so later
        // runs do record it.
        if (!CellContentChangeAction.isFirstExecution(this.action)) {
            CellContentChangeAction.getFactory(this.action).recordRowInsertion(new CellRange(CellContentChangeAction.getCell(this.action).row, CellContentChangeAction.getCell(this.action).column, CellContentChangeAction.getSheetIndex(this.action)), CellContentChangeAction.getSheetIndex(this.action));
        }
        CellContentChangeAction.clearFirstExecution(this.action);
        CellContentChangeAction.getFactory(this.action).getSheetControllerInstance().endUpdate();
        // Invalidation follows endUpdate so the cell is redrawn with the committed content.
        CellContentChangeAction.getFactory(this.action).getSheetModel().invalidateCell(CellContentChangeAction.getCell(this.action).row, CellContentChangeAction.getCell(this.action).column);
    }
}

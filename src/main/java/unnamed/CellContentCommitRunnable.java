/*
 * Runnable that commits a cell-content change held by a CellContentChangeAction, reading the
 * action's factory, cell and sheet through its static accessors. The render-running flag is set
 * while the range is recorded and cleared before the cell is recalculated.
 */
package unnamed;

import com.qo.android.quicksheet.actions.CellContentChangeAction;

public final class CellContentCommitRunnable implements Runnable {
    private CellContentChangeAction action;

    public CellContentCommitRunnable(CellContentChangeAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        CellContentChangeAction.factoryOf(this.action).getSheetControllerInstance().setRenderRunning(true);
        // The first run skips recording; because the flag is cleared just below, every later run
        // records the one-cell range for the action's sheet.
        if (!CellContentChangeAction.isFirstExecution(this.action)) {
            CellContentChangeAction.factoryOf(this.action).recordRowInsertion(new CellRange(CellContentChangeAction.cellOf(this.action).row, CellContentChangeAction.cellOf(this.action).column, CellContentChangeAction.sheetIndexOf(this.action)), CellContentChangeAction.sheetIndexOf(this.action));
        }
        CellContentChangeAction.clearFirstExecution(this.action);
        CellContentChangeAction.factoryOf(this.action).getSheetControllerInstance().setRenderRunning(false);
        // The cell is recalculated after the render thread runs again, so it and the formulas that
        // read it are redrawn with the committed content.
        CellContentChangeAction.factoryOf(this.action).getSheetModel().recalculateCell(CellContentChangeAction.cellOf(this.action).row, CellContentChangeAction.cellOf(this.action).column);
    }
}

/*
 * Runnable that brings the view back to a stored sheet and cell range through the ActionsFactory's
 * selection. If a different sheet is active, it updates the SheetData, asks Quicksheet to switch
 * to the stored sheet, and returns without touching the selection. Otherwise it moves the active
 * cell to the range's first corner and then sets the selection from the range, doing each step
 * only when the current state differs.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class ActionApplyRunnable implements Runnable {
    private ActionsFactory factory;
    private int sheetIndex;
    private SheetData cell;
    private CellRange cellData;

    public ActionApplyRunnable(ActionsFactory factory, int sheetIndex, SheetData sheetData, CellRange range) {
        this.factory = factory;
        this.sheetIndex = sheetIndex;
        this.cell = sheetData;
        this.cellData = range;
    }

    @Override
    public final void run() {
        if (this.factory.getSelection().getActiveSheetIndex() != this.sheetIndex) {
            this.cell.removeRow(this.cellData.firstColumn);
            this.cell.setDefaultStyle((short) this.cellData.firstRow);
            this.factory.getSheetControllerInstance().getQuicksheet().switchSheet(this.sheetIndex);
            return;
        }
        // The coordinate is built column first, matching the argument order of selectCell below.
        if (!new CellCoordinate(this.cellData.firstColumn, this.cellData.firstRow, this.sheetIndex).equals(this.factory.getSelection().getActiveCellRef())) {
            this.factory.getSelection().selectCell(this.cellData.firstColumn, this.cellData.firstRow);
        }
        if (!this.factory.getSelection().selection.equals(this.cellData)) {
            CellRange copy = new CellRange(this.cellData);
            this.factory.getSelection().setSelection(copy);
        }
    }
}

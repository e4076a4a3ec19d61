/*
 * Second pass of table sizing. Each visited cell gets the height RowHeightMeasurer found for the
 * row being walked. The first cell of a vertical merge instead gets the sum of the rows from its
 * first row through the current one.
 */
package unnamed;

final class RowHeightApplier extends CellVisitor {

    private DrawItemTable table;
    private float[] rowHeights;
    private int currentRow = 0;

    RowHeightApplier(DrawItemTable table, float[] rowHeights) {
        this.table = table;
        this.rowHeights = rowHeights;
    }

    @Override
    public final boolean visitCell(TableCellLayout cell, int firstRow, int cellIdx, int lastRow, float xOffset, CursorPath startCell, CursorPath endCell) {
        float cellRowHeight = this.rowHeights[this.currentRow];
        if (BlockMetrics.isVMergeOrigin(cell.tableStyle)) {
            int scanIdx = firstRow;
            // Adds rows firstRow through currentRow minus 1 to the current row; e.g. heights 10,
            // 15 and 20 for a merge from row 0 reported on row 2 give 45.
            while (scanIdx < this.currentRow) {
                cellRowHeight += this.rowHeights[scanIdx];
                scanIdx++;
            }
        }
        cell.setRequestedHeight(cellRowHeight);
        return true;
    }

    @Override
    public final boolean visitRow(RowInfo rowInfo, int rowIdx) {
        this.currentRow = rowIdx;
        return false;
    }
}

/*
 * Finds, for one row, the smallest leftover among its cells. For each cell it sums widths entries
 * from max(firstRow, firstCol) to min(lastCol, lastRow) and subtracts the cell's range height. The
 * table resets minExtent, hasExtent, widths and both bounds before each row visit.
 */
package unnamed;

final class CellExtentCalculator extends CellVisitor {

    final DrawItemTable table;
    float[] widths;
    int firstCol;
    int lastCol;
    float minExtent = 0.0f;
    boolean hasExtent = false;

    CellExtentCalculator(DrawItemTable table) {
        this.table = table;
    }

    @Override
    public final boolean visitCell(TableCellLayout target, int firstRow, int cellIdx, int lastRow, float xOffset, CursorPath startCell, CursorPath endCell) {
        float cellWidth;
        // An open range resets the result to zero and returns false, which ends the visit.
        if (CursorPath.isOpenRange(startCell, endCell)) {
            this.minExtent = 0.0f;
            return false;
        }
        float width = 0.0f;
        int minCell = Math.max(firstRow, this.firstCol);
        int maxCell = Math.min(this.lastCol, lastRow);
        for (int i = minCell; i <= maxCell; i++) {
            width += this.widths[i];
        }
        cellWidth = width - target.getRangeHeight(startCell, endCell);
        // The first cell seeds minExtent and later cells can only lower it; e.g. 12, then 8, then
        // 10 leave 8.
        if (!this.hasExtent || cellWidth < this.minExtent) {
            this.minExtent = cellWidth;
        }
        this.hasExtent = true;
        return true;
    }
}

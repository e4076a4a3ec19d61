/*
 * Base visitor that lays rows out top to bottom. visitRow fixes each row's height and its running
 * top. visitCell gives each cell the height of the rows it spans and passes it, with its position,
 * to onCell. Subclasses override onRow and onCell, and totalHeight adds up the rows and is the
 * result. DrawItemTable.visitCells resets these fields and sizes cellHeights before each walk.
 */
package unnamed;

public class CellLayoutVisitor extends CellVisitor {

    DrawItemTable owner;
    float[] cellHeights = null;
    float totalHeight = 0.0f;
    float rowStart;
    int startIndex;
    CursorPath startCell;
    float cellOffset;
    int endIndex;
    CursorPath endCell;
    float rowHeight;

    public CellLayoutVisitor(DrawItemTable owner) {
        this.owner = owner;
    }

    @Override
    public Object getResult() {
        return totalHeight;
    }

    protected boolean onRow(int rowIdx, float yOffset, float rowHeight) {
        return false;
    }

    protected boolean onCell(TableCellLayout target, int rowIdx, int cellIdx, float xOffset, float yOffset, CursorPath startCell, CursorPath endCell) {
        return true;
    }

    @Override
    public final boolean visitCell(TableCellLayout target, int firstRow, int cellIdx, int lastRow, float xOffset, CursorPath startCell, CursorPath endCell) {
        int i;
        float cellHeight = 0.0f;
        // Only rows inside startIndex..endIndex count; e.g. a cell spanning rows 1 to 3 with
        // endIndex 2 sums cellHeights[1] and cellHeights[2].
        int firstCell = Math.max(firstRow, this.startIndex);
        int lastCell = Math.min(this.endIndex, lastRow);
        for (i = firstCell; i <= lastCell; i++) {
            cellHeight += this.cellHeights[i];
        }
        // temporarily give the cell the height of all rows it spans
        target.requestedHeight = target.height;
        target.height = cellHeight;
        // The cell's top is the current row's bottom minus its spanned height, so a merged cell
        // reported on a lower row is placed starting at its first row.
        boolean continueCell = onCell(target, firstRow, cellIdx, this.cellOffset + xOffset, (this.rowStart + this.rowHeight) - target.height, startCell, endCell);
        // Restoring the height after onCell keeps the cell's own measured height for later layout.
        target.height = target.requestedHeight;
        return continueCell;
    }

    @Override
    public final boolean visitRow(RowInfo rowInfo, int rowIdx) {
        int i;
        // The row starts where the rows before it ended.
        this.rowStart = this.totalHeight;
        float rowOffset = 0.0f;
        // Cells begin after the summed widths of the gridBefore skipped columns.
        if (rowInfo.gridBefore > 0) {
            i = 0;
            while (i < rowInfo.gridBefore) {
                rowOffset += rowInfo.columnWidths[i];
                i++;
            }
        }
        this.cellOffset = rowOffset;
        this.cellHeights[rowIdx] = this.owner.getRowWidth(rowIdx);
        // Inside a bounded range, the smallest leftover from getMinExtent is taken off the row's
        // height.
        if (!CursorPath.isOpenRange(this.startCell, this.endCell)) {
            this.cellHeights[rowIdx] -= this.owner.getMinExtent(rowIdx, this.cellHeights, this.startCell, this.endCell);
        }
        float[] fArr = this.cellHeights;
        float currentHeight = this.cellHeights[rowIdx];
        RowInfo row = (RowInfo) this.owner.rows.get(rowIdx);
        float scale = this.owner.scale;
        // A row is never shorter than its declared height times scale, truncated to a whole
        // number; e.g. height 20 at scale 1.5 gives at least 30.
        fArr[rowIdx] = Math.max(currentHeight, (int) (row.height * scale));
        this.rowHeight = this.cellHeights[rowIdx];
        this.totalHeight += this.rowHeight;
        return onRow(rowIdx, this.rowStart, this.rowHeight);
    }
}

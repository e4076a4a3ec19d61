/*
 * First pass of table sizing. Each row starts at its declared height times scale and is raised to
 * the tallest ordinary cell in it. The first cell of a vertical merge, reported on the merge's
 * last row, adds only what its content needs beyond the rows above.
 */
package unnamed;

final class RowHeightMeasurer extends CellVisitor {

    private DrawItemTable table;
    private float[] maxHeights;
    private float scale;
    private int currentRow = 0;

    RowHeightMeasurer(DrawItemTable table, float[] maxHeights, float scale) {
        this.table = table;
        this.maxHeights = maxHeights;
        this.scale = scale;
    }

    @Override
    public final boolean visitCell(TableCellLayout target, int firstRow, int cellIdx, int lastRow, float xOffset, CursorPath startCell, CursorPath endCell) {
        // Merged cells add nothing here; a merge's first cell is handled below.
        float height = (BlockMetrics.isVMergeOrigin(target.tableStyle) || BlockMetrics.isVMergeContinued(target.tableStyle)) ? 0.0f : target.getHeight();

        if (BlockMetrics.isVMergeOrigin(target.tableStyle)) {
            int scanIdx = firstRow;
            float currentHeight = 0.0f;
            while (scanIdx < this.currentRow) {
                currentHeight += this.maxHeights[scanIdx];
                scanIdx++;
            }
            // E.g. a merged cell 50 tall over earlier rows of 15 and 20 needs 15 more in the
            // current row.
            height = target.getHeight() - currentHeight;
        }
        if (height > this.maxHeights[this.currentRow]) {
            this.maxHeights[this.currentRow] = height;
        }
        return true;
    }

    @Override
    public final boolean visitRow(RowInfo rowInfo, int rowIdx) {
        this.currentRow = rowIdx;
        // Seeds the row with its declared height times scale, truncated to a whole number.
        this.maxHeights[this.currentRow] = (int) (this.scale * rowInfo.height);
        return false;
    }
}

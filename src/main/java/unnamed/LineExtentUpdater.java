/*
 * Adds the offsets of one target cell to a running measure. When the walk reaches the cell at row
 * startIndex2 and column endIndex2, it looks up the block that the position names at the next
 * depth. It adds that block's offset inside the cell to totals, then hands the block's layout and
 * narrowed paths to PathNode.accumulateMeasure so the remaining levels are added too. The matched
 * cell returns false, and every other cell returns true.
 */
package unnamed;

final class LineExtentUpdater
extends CellLayoutVisitor {
    private int startIndex2;
    private int endIndex2;
    private TextPosition state;
    private int index;
    private float[] totals;
    private int limit;
    private boolean fitFirst;
    private boolean fitLast;
    private boolean fitRemainder;

    LineExtentUpdater(DrawItemTable layout, int startIndex2, int endIndex2, TextPosition path, int index, float[] totals, int limit, boolean fitFirst, boolean fitLast, boolean fitRemainder) {
        super(layout);
        this.startIndex2 = startIndex2;
        this.endIndex2 = endIndex2;
        this.state = path;
        this.index = index;
        this.totals = totals;
        this.limit = limit;
        this.fitFirst = fitFirst;
        this.fitLast = fitLast;
        this.fitRemainder = fitRemainder;
    }

    @Override
    protected final boolean onCell(TableCellLayout cell, int row, int col, float x, float y, CursorPath start, CursorPath end) {
        if (row == this.startIndex2 && col == this.endIndex2) {
            CursorPath resolvedEnd;
            CursorPath resolvedStart;
            // The position's item at depth index+1 is the block index inside this cell.
            int resolvedIndex = this.state.getItemIdx(this.index + 1);
            float[] offsets = cell.computeOffsets(resolvedIndex, start, end);
            // Both offset components add into the shared totals array, which the caller owns and
            // reads after the walk.
            this.totals[0] = this.totals[0] + offsets[0];
            int n = 1;
            this.totals[n] = this.totals[n] + offsets[1];
            // The cell-level start and end paths are narrowed to this block's child paths, so
            // accumulateMeasure works in block-relative terms.
            start = resolvedStart = CursorPath.resolveChild((CursorPath)start, (int)resolvedIndex, (int)0);
            end = resolvedEnd = CursorPath.findChild((CursorPath)end, (int)resolvedIndex, (int)0);
            PathNode.accumulateMeasure(this.totals, this.state, this.index + 1, this.limit, cell.getBlockLayout(resolvedIndex), this.fitFirst, this.fitLast, start, end, this.fitRemainder);
            return false;
        }
        return true;
    }
}

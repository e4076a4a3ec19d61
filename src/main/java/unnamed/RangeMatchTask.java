/*
 * Checks whether a text position inside one target cell falls in a given range and collects its
 * boundary paths. It stays false if the target cell is never reached or the position's block is
 * outside the range. Otherwise PathNode.resolveBoundaries fills the shared ranges array and
 * decides the result.
 */
package unnamed;

final class RangeMatchTask
extends CellVisitor {
    private int startIndex;
    private int endIndex;
    private TextPosition state;
    private int offset;
    private CursorPath[] ranges;
    private int limit;
    private boolean matched = false;

    RangeMatchTask(int startIndex, int endIndex, TextPosition path, int depth, CursorPath[] arr, int wrapWidth2) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.state = path;
        this.offset = depth;
        this.ranges = arr;
        this.limit = wrapWidth2;
    }

    @Override
    public final Object getResult() {
        return this.matched;
    }

    @Override
    public final boolean visitCell(TableCellLayout cell, int row, int col, int depth, float x, CursorPath from, CursorPath to) {
        if (row == this.startIndex && col == this.endIndex) {
            int index = this.state.getItemIdx(this.offset + 1);
            if (CursorPath.isOutOfRange((int)index, (CursorPath)from, (CursorPath)to)) {
                return false;
            }
            // A null start means block 0, and a null end means the cell's block count, so open
            // ends cover the whole cell.
            int startIndex = from != null ? from.index : 0;
            int endIndex = to != null ? to.index : cell.cell.getBlockCount();
            // The inner start and end paths are passed down only when the position sits in the
            // range's own first or last block. Blocks in between get null, which marks them as
            // fully inside.
            CursorPath start = index == startIndex && from != null ? from.getChild(0) : null;
            CursorPath end = index == endIndex && to != null ? to.getChild(0) : null;
            BlockLayout layout = cell.getBlockLayout(index);
            this.matched = PathNode.resolveBoundaries(this.ranges, this.state, this.limit, this.offset + 1, layout, start, end);
            return false;
        }
        return true;
    }
}

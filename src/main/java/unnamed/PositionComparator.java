/*
 * Compares a text position with the start of a range inside one target cell. For that cell it
 * checks the block index at the next depth first, and only when the blocks are equal does it ask
 * PathNode.computeIndexInBlock for the in-block order. The result is negative when the range start
 * lies before the position. It stays 1 if the target cell is never visited.
 */
package unnamed;

final class PositionComparator
extends CellVisitor {
    private int startIndex;
    private int endIndex;
    private TextPosition state;
    private int offset;
    private int comparison = 1;

    PositionComparator(int startIndex, int endIndex, TextPosition path, int depth) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.state = path;
        this.offset = depth;
    }

    @Override
    public final Object getResult() {
        return this.comparison;
    }

    @Override
    public final boolean visitCell(TableCellLayout cell, int row, int col, int depth, float x, CursorPath from, CursorPath to) {
        if (row == this.startIndex && col == this.endIndex) {
            // A missing start path means the range opens at the cell's beginning, which comes
            // before any position.
            if (from == null) {
                this.comparison = -1;
                return false;
            }
            int index = this.state.getItemIdx(this.offset + 1);
            if (from.index < index) {
                this.comparison = -1;
                return false;
            }
            if (from.index > index) {
                this.comparison = 1;
                return false;
            }
            // Same block: the comparison continues one level deeper, using the block's first child
            // path.
            this.comparison = PathNode.computeIndexInBlock(from.getChild(0), this.state, this.offset + 1, cell.getBlockLayout(index));
            return false;
        }
        return true;
    }
}

/*
 * Hit-tests a point against a table layout and returns the text position under it. onRow marks
 * whether the current row is the first or last of the range. For each cell, onCell checks whether
 * the point falls in its box, with the outer rows and columns left open toward the outside so that
 * points beyond the table snap to its edge cells. In the matching cell it sums block heights to
 * find the block that holds the point's y. It then asks PathNode.createPositionInBlock for the
 * position within that block and wraps it with the mode, row and column.
 */
package unnamed;

import org.apache.poi.xwpf.model.XPOIBlock;

final class LineLayoutScanner
extends CellLayoutVisitor {
    private int firstIndex;
    private int lastIndex;
    private DrawItemTable source;
    private float leftLimit;
    private float topLimit;
    private AbstractPageLayout styleSet;
    private float spacing;
    private int mode;
    private TextPosition result;
    /**
     * Set by onRow before that row's cells are visited; onCell relies on these for the vertical
     * edge rule.
     */
    private boolean atFirst = false;
    private boolean atLast = false;

    LineLayoutScanner(DrawItemTable layout, int firstIndex, int lastIndex, DrawItemTable source, float x, float y, AbstractPageLayout styles, float scale, int mode) {
        super(layout);
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.source = source;
        this.leftLimit = x;
        this.topLimit = y;
        this.styleSet = styles;
        this.spacing = scale;
        this.mode = mode;
    }

    @Override
    public final Object getResult() {
        return this.result;
    }

    @Override
    protected final boolean onRow(int idx, float x, float y) {
        // The row callback only records these flags and always returns false.
        this.atFirst = idx == this.firstIndex;
        this.atLast = idx == this.lastIndex;
        return false;
    }

    @Override
    protected final boolean onCell(TableCellLayout cell, int row, int col, float pathX, float pathY, CursorPath path, CursorPath end) {
        // The last column is judged against the source table's row, not the layout's.
        boolean first = col == 0;
        boolean last = col == this.source.getRow((int)row).cells.size() - 1;
        float lastX = pathX + cell.width;
        float lastY = pathY + cell.height;
        // A column matches when leftLimit lies in [pathX, pathX+width). The first column drops the
        // left bound and the last column drops the right one, so an x left of the table still hits
        // column 0.
        boolean col_match = (first || pathX <= this.leftLimit) && (last || lastX > this.leftLimit);
        boolean row_match = (this.atFirst || pathY <= this.topLimit) && (this.atLast || lastY > this.topLimit);
        if (col_match && row_match) {
            // Converts the point to coordinates local to the cell.
            float x = this.leftLimit - pathX;
            float y = this.topLimit - pathY;
            int startIndex = TableCellLayout.getDepth((CursorPath)path);
            int localEndIndex = cell.getEndIndex((CursorPath)end);
            int blockIndex = startIndex;
            // If the starting block index is already past the cell's blocks, the last block is
            // taken instead.
            if (startIndex < cell.cell.getBlockCount()) {
                // The sum starts at the content's y offset inside the cell.
                float sumY = cell.computeContentY(path, end);
                for (blockIndex = startIndex; blockIndex <= localEndIndex; ++blockIndex) {
                    float measure;
                    XPOIBlock localBlock = cell.cell.getBlock(blockIndex);
                    // Empty paragraph blocks are skipped and add no height.
                    if (WordDrawUtils.isEmptyParagraphBlock(localBlock)) continue;
                    BlockLayout layout = cell.layoutFactory.getOrCreateBlockLayout(localBlock, cell.tableStyle.getParagraphProperties(), cell.tableStyle.getCharacterProperties());
                    CursorPath startPath = CursorPath.resolveChild((CursorPath)path, (int)blockIndex, (int)0);
                    CursorPath endPath = CursorPath.findChild((CursorPath)end, (int)blockIndex, (int)0);
                    // An open range measures the whole block; otherwise only the part between the
                    // two paths is measured.
                    if (CursorPath.isOpenRange((CursorPath)startPath, (CursorPath)endPath)) {
                        measure = layout.getHeight();
                    } else {
                        measure = layout.getRangeHeight(startPath, endPath);
                    }
                    // Stops at the first block whose bottom passes y. For example, with sumY 0,
                    // heights 10 and 20 and y 25, block 0 brings the sum to 10, block 1 would
                    // reach 30 > 25, so blockIndex is 1.
                    if (sumY + measure > y) break;
                    sumY += measure;
                }
                // When y lies below every block, the loop runs one past the end, so it is clamped
                // to the last block.
                if (blockIndex > localEndIndex) {
                    blockIndex = localEndIndex;
                }
            } else {
                blockIndex = cell.cell.getBlockCount() - 1;
            }
            float[] offset = cell.computeOffsets(blockIndex, path, end);
            CursorPath blockPath = CursorPath.resolveChild((CursorPath)path, (int)blockIndex, (int)0);
            CursorPath blockEnd = CursorPath.findChild((CursorPath)end, (int)blockIndex, (int)0);
            // The block's own offset is subtracted so that the in-block lookup gets block-local
            // coordinates.
            TextPosition within = PathNode.createPositionInBlock(blockIndex, cell.getBlockLayout(blockIndex), x - offset[0], y - offset[1], this.styleSet, this.spacing, blockPath, blockEnd);
            this.result = new TextPosition(this.mode, row, col, within);
            return false;
        }
        return true;
    }
}

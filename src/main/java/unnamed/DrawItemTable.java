/*
 * Lays out and walks a table whose rows of cells are sized from the grid column widths, divided by
 * 20 and multiplied by the scale. recalculate sets column widths, cell widths, border padding and
 * row heights, then clears the dirty flag. getHeight and getWidth run it when dirty, and layout
 * also runs it when the scale changes. Every traversal goes through visitCells, which runs
 * visitRowCells for each row between two cursors and reports vertically merged cells as their
 * first cell. The painter, border, layout and extent visitors are reused instance fields, so their
 * state is shared between calls on one table.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.XTable;

public class DrawItemTable extends BlockLayout {

    private static final Paint paint = new Paint();
    private boolean measuring;
    /**
     * RowInfo entries in table order, filled through addRow; their positions are the row indices
     * every visitor receives.
     */
    ArrayList rows = new ArrayList();
    float scale;
    private float totalWidth = 0.0f;
    /**
     * Horizontal indent added by the painter; recalculate resets it to zero whenever the scale
     * changes.
     */
    float leftOffset = 0.0f;
    /**
     * Starts true, so the first getHeight, getWidth or layout call runs recalculate.
     */
    private boolean dirty = true;
    private CellContentPainter painter = new CellContentPainter(this);
    private CellLayoutVisitor layoutVisitor = new CellLayoutVisitor(this);
    /**
     * Returned by findLastMergedCell and overwritten on each call, so callers read it at once.
     */
    private int[] spanBuffer = new int[2];
    /**
     * Scratch pair holding the row and cell index of a vertical merge's first cell in
     * visitRowCells.
     */
    private int[] mergeBuffer = new int[2];
    private BorderPainter borderPainter = new BorderPainter(this);
    private CellExtentCalculator extentCalculator = new CellExtentCalculator(this);

    private XTable table;

    /**
     * A null cursor means index 0, the start of the table.
     */
    public static int indexOf(CursorPath cursor) {
        return (cursor != null) ? cursor.index : 0;
    }

    /**
     * Visits one row: visitRow first, then visitCell for each cell from left to right with its
     * running x offset, returning false when the visitor asks to stop. A cell in a vertical merge
     * is reported as the merge's first cell, spanning down to its last row. That happens only on
     * the range's last row, on the merge's last row, or on a row whose visitRow returned true.
     */
    private boolean visitRowCells(CellVisitor visitor, int startRow, CursorPath startCell, CursorPath endCell) {
        // firstCol and lastCol take the cursors' top-level indices and are compared with row
        // indices below; without an end cursor lastCol is the row count.
        int firstCol = (startCell != null) ? startCell.index : 0;
        int lastCol = (endCell != null) ? endCell.index : rows.size();
        int lastIdx = lastIndex(endCell);
        RowInfo rowInfo = (RowInfo) rows.get(startRow);
        boolean continueRow = visitor.visitRow(rowInfo, startRow);
        ArrayList cells = rowInfo.cells;
        float xOffset = 0.0f;
        boolean continueCell = true;
        int cellIdx = 0;
        while (cellIdx < cells.size()) {
            TableCellLayout visitedCell = (TableCellLayout) cells.get(cellIdx);
            // Cells outside any vertical merge are visited directly, with child cursors for this
            // row and cell.
            if (!BlockMetrics.isVMergeOrigin(visitedCell.tableStyle) && !BlockMetrics.isVMergeContinued(visitedCell.tableStyle)) {
                continueCell = visitor.visitCell(visitedCell, startRow, cellIdx, startRow, xOffset,
                    CursorPath.resolveChild(startCell, startRow, cellIdx), CursorPath.findChild(endCell, startRow, cellIdx));
            }
            else {
                // vertically merged cell: locate the first cell of the merge and visit that one
                int mergedRowIdx;
                int mergedCellIdx;
                // A continued cell searches upward from the row above for the cell covering the
                // same first grid column, stopping at the row that restarts the merge.
                if (BlockMetrics.isVMergeContinued(visitedCell.tableStyle)) {
                    int visitedVMergeFirstCol = BlockMetrics.getFirstColumn(((TableCellLayout) ((RowInfo) rows.get(startRow)).cells.get(cellIdx)).tableStyle);
                    int mergedIdx = startRow - 1;
                    int[] mergedCells;
                    while (true) {
                        // Going above row 0 logs an error and falls back to row 0 with the current
                        // cell index.
                        if (mergedIdx < 0) {
                            AppLog.errorMessage("MVDrawItemTable can't find first vertically merged cell. lastMergedRowIdx: " + startRow
                                    + "   lastMergedCellIdx:" + cellIdx);
                            mergedCells = mergeBuffer;
                            mergedCells[0] = 0;
                            mergedCells[1] = cellIdx;
                            break;
                        }
                        int firstMergedCellIdx = table.getCellIndexAt(visitedVMergeFirstCol, mergedIdx);
                        if (table.isVMergeRestart(mergedIdx, firstMergedCellIdx)) {
                            mergedCells = mergeBuffer;
                            mergedCells[0] = mergedIdx;
                            mergedCells[1] = firstMergedCellIdx;
                            break;
                        }
                        mergedIdx--;
                    }
                    mergedRowIdx = mergedCells[0];
                    mergedCellIdx = mergedCells[1];
                }
                else {
                    mergedCellIdx = cellIdx;
                    mergedRowIdx = startRow;
                }
                // Index 0 of findLastMergedCell's shared buffer holds the merge's last row.
                int lastMergedRow = findLastMergedCell(mergedRowIdx, mergedCellIdx)[0];
                // The merge is reported only on the range's last row, on the merge's last row, or
                // when visitRow returned true.
                if (startRow == lastIdx || startRow == lastMergedRow || continueRow) {
                    int firstMergedCol = BlockMetrics.getFirstColumn(visitedCell.tableStyle);
                    RowInfo firstMergedRow = (RowInfo) rows.get(mergedRowIdx);
                    // A start cursor is built only when the merge begins at or before the range
                    // start, and an end cursor only when it ends at or after the range end and an
                    // end cursor exists; otherwise each is null.
                    CursorPath mergedStartCursor = mergedRowIdx <= firstCol ? CursorPath.resolveChild(startCell, firstCol, table.getCellIndexAt(firstMergedCol, firstCol))
                        : null;
                    CursorPath mergedEndCursor = lastMergedRow >= lastCol && endCell != null ? CursorPath.findChild(endCell, lastCol, table.getCellIndexAt(firstMergedCol, lastCol))
                        : null;
                    TableCellLayout mergedCell = firstMergedRow.getCell(mergedCellIdx);
                    // When visitRow returned true, the merge is reported as ending on this row.
                    if (continueRow) {
                        lastMergedRow = startRow;
                    }
                    continueCell = visitor.visitCell(mergedCell, mergedRowIdx, mergedCellIdx, lastMergedRow, xOffset, mergedStartCursor, mergedEndCursor);
                }
            }

            // The x offset grows by this row's cell width, even when the visit went to the merge's
            // first cell.
            xOffset += ((TableCellLayout) cells.get(cellIdx)).width;
            // The break comes after the offset update, and continueAfterRow still runs for this
            // row.
            if (!continueCell) {
                break;
            }
            cellIdx++;
        }

        // The walk goes on only if the after-row hook and the last cell visit both return true.
        return visitor.continueAfterRow(rowInfo, startRow) && continueCell;
    }

    /**
     * A table with no grid columns gets recomputeGridColWidths() called here so that recalculate
     * has column widths to work with.
     */
    public DrawItemTable(XTable table, float scale) {
        this.table = table;
        this.scale = scale;
        // rowCount comes from the XTable even before any RowInfo is added.
        this.rowCount = table.getRowCount();
        if (table.getGridColWidths().isEmpty()) {
            table.recomputeGridColWidths();
        }
    }

    /**
     * Rebuilds all geometry for newScale in order: column widths, cell widths, row layout, border
     * padding, row heights measured and then applied by two visitor passes, and finally the
     * totals. Each step uses the results of the one before.
     */
    private void recalculate(float newScale) {
        int rowIdx = 0;
        float rowHeight = 0.0f;
        // A scale change drops any indent set through setIndent.
        if (this.scale != newScale) {
            leftOffset = 0.0f;
        }
        this.scale = newScale;
        ArrayList gridCols = this.table.getGridColWidths();
        float[] colWidths = new float[gridCols.size()];

        //calculate the column widths according to the new scale
        for (int i = 0; i < gridCols.size(); i++) {
            // Grid widths are divided by 20 and then scaled; e.g. 1440 at scale 1.5 gives 108.
            colWidths[i] = ((float) ((Integer) gridCols.get(i)).intValue() / 20.0f) * newScale;
        }

        while (rowIdx < this.rows.size()) {
            RowInfo row = (RowInfo) this.rows.get(rowIdx);
            row.columnWidths = colWidths;
            ArrayList cells = row.cells;
            for (int i = 0; i < cells.size(); i++) {
                TableCellLayout cell = (TableCellLayout) cells.get(i);
                // Heights and padding are reset before the new layout, so values from an earlier
                // pass are not carried over.
                cell.setRequestedHeight(0.0f);
                cell.width = 0.0f;
                // A cell's width is the sum of the grid columns it covers, both ends included;
                // e.g. columns 1 to 2 of widths 50, 60, 70 give 130.
                for (int j = BlockMetrics.getFirstColumn(cell.tableStyle); j <= BlockMetrics.getLastColumn(cell.tableStyle); j++) {
                    cell.width += colWidths[j];
                }
                cell.padding = 0.0f;
            }
            // Lays the row out using the cell widths just set.
            row.layout(0, false, newScale);
            rowIdx++;
        }

        // Each row's padding is the widest top border among its cells and is applied to every cell
        // in that row.
        for (rowIdx = 0; rowIdx < this.rows.size(); rowIdx++) {
            RowInfo currentRow = (RowInfo) this.rows.get(rowIdx);
            ArrayList maxCellWidth = currentRow.cells;
            float padding = 0.0f;
            for (int j = 0; j < currentRow.cells.size(); j++) {
                TableCellLayout cell = (TableCellLayout) currentRow.cells.get(j);
                float width = TableCellLayout.borderWidth(cell.tableStyle.topBorder, currentRow.scale);
                if (padding < width) {
                    padding = width;
                }
            }

            for (int j = 0; j < maxCellWidth.size(); j++) {
                ((TableCellLayout) maxCellWidth.get(j)).padding = padding;
            }
        }

        // RowHeightMeasurer fills rowHeights first, then RowHeightApplier gives the cells those
        // heights; the applier needs the finished array.
        float[] rowHeights = new float[this.rows.size()];
        RowHeightMeasurer rowHeightMeasurer = new RowHeightMeasurer(this, rowHeights, newScale);
        visitCells(rowHeightMeasurer, null, null);
        RowHeightApplier heightApplier = new RowHeightApplier(this, rowHeights);
        visitCells(heightApplier, null, null);

        float totalWidth2 = 0.0f;
        // rowIdx is reused here as a column index to sum the scaled column widths.
        for (rowIdx = 0; rowIdx < colWidths.length; rowIdx++) {
            totalWidth2 += colWidths[rowIdx];
        }

        for (rowIdx = 0; rowIdx < rowHeights.length; rowIdx++) {
            rowHeight += rowHeights[rowIdx];
        }

        this.totalWidth = totalWidth2;
        // The table height is the sum of the measured row heights.
        this.height = rowHeight;
        this.dirty = false;
    }

    @Override
    public final float getHeight() {
        // Recalculates at the current scale only when invalidated.
        if (this.dirty) {
            recalculate(this.scale);
        }
        return this.height;
    }

    /**
     * Returns a height: the height of the first cell outside any vertical merge, replaced by the
     * height of the first merge-origin cell whose merge ends on this row.
     */
    public final float getRowWidth(int rowIdx) {
        float rowHeight = 0.0f;
        ArrayList cells = ((RowInfo) this.rows.get(rowIdx)).cells;
        int i = 0;
        while (i < cells.size()) {
            TableCellLayout cell = (TableCellLayout) cells.get(i);
            if (BlockMetrics.isVMergeOrigin(cell.tableStyle) || BlockMetrics.isVMergeContinued(cell.tableStyle)) {
                i++;
            }
            else {
                rowHeight = cell.height;
                break;
            }
        }

        // A merge-origin cell whose merge ends on this row overrides the plain cell's height.
        for (i = 0; i < cells.size(); i++) {
            TableCellLayout cell2 = (TableCellLayout) cells.get(i);
            if (BlockMetrics.isVMergeOrigin(cell2.tableStyle) && findLastMergedCell(rowIdx, i)[0] == rowIdx) {
                rowHeight = cell2.height;
                break;
            }
        }

        // Zero when no cell qualifies.
        return rowHeight;
    }

    @Override
    public final float layout(int rowIdx, boolean measuring, float scale) {
        this.measuring = measuring;
        // Recalculates when dirty or when the scale differs by more than 0.001, so tiny float
        // differences do not force a rebuild.
        if (this.dirty || Math.abs(this.scale - scale) > 0.001) {
            recalculate(scale);
        }
        return this.height;
    }

    /**
     * Runs the extent calculator over one row, with the given heights array and cursor bounds, and
     * returns the smallest leftover found; the result is zero for an open range or when no cell is
     * visited.
     */
    public final float getMinExtent(int rowIdx, float[] columnWidths, CursorPath startCell, CursorPath endCell) {
        CellExtentCalculator calculator = this.extentCalculator;
        calculator.minExtent = 0.0f;
        calculator.hasExtent = false;
        calculator.widths = columnWidths;
        calculator.firstCol = indexOf(startCell);
        // The calculator's table is this table, so this is this table's lastIndex.
        calculator.lastCol = calculator.table.lastIndex(endCell);
        visitRowCells(calculator, rowIdx, startCell, endCell);
        return calculator.minExtent;
    }

    @Override
    public final float draw(Canvas canvas, float pdfX, float pdfY, Paint pdfPaint, TextStyle3 pdfDrawParams, CursorPath startCell, CursorPath endCell) {

        CellContentPainter painter = this.painter;
        painter.canvas = canvas;
        painter.originX = pdfX;
        painter.originY = pdfY;
        painter.paint = pdfPaint;
        painter.drawParams = pdfDrawParams;
        // The canvas clip bounds are copied into the painter so cells outside them are skipped.
        canvas.getClipBounds(this.painter.clipRect);
        visitCells(this.painter, startCell, endCell);
        // Returns the summed height of the rows walked.
        return ((CellLayoutVisitor) this.painter).totalHeight;
    }

    @Override
    public final float computeExtent(PointStack pathBuilder, CursorPath startCell, CursorPath endCell) {
        // The path builder must be set before the walk because onCell pushes onto it.
        this.borderPainter.pathBuilder = pathBuilder;
        visitCells(this.borderPainter, startCell, endCell);
        return ((CellLayoutVisitor) this.borderPainter).totalHeight;
    }

    @Override
    public final float getRangeHeight(CursorPath startCell, CursorPath endCell) {
        // The plain layout visitor only adds up row heights, giving the height of the range.
        visitCells(this.layoutVisitor, startCell, endCell);
        return this.layoutVisitor.totalHeight;
    }
    
    @Override
    public final int getWidth() {
        if (this.dirty) {
            recalculate(this.scale);
        }
        // Width rounded to the nearest whole number.
        return Math.round(this.totalWidth);
    }

    public final TableCellLayout getCell(int rowIdx, int colIdx) {
        return ((RowInfo) this.rows.get(rowIdx)).getCell(colIdx);
    }

    public final RowInfo getRow(int rowIdx) {
        return (RowInfo) this.rows.get(rowIdx);
    }

    public final ArrayList getRows() {
        return this.rows;
    }

    public final XTable getTable() {
        return this.table;
    }

    @Override
    public final void invalidate() {
        this.dirty = true;
    }

    public final void setIndent(float width) {
        this.leftOffset = width;
    }

    public final void addRow(RowInfo row) {
        this.rows.add(row);
    }

    /**
     * Walks rows from the start cursor's index through lastIndex(endCell) and stops at the first
     * row that returns false. Layout visitors are reset first: the heights array is sized to the
     * row count, the cursors and indices are stored, and the running totals are set to zero.
     */
    public final void visitCells(CellVisitor visitor, CursorPath startCell, CursorPath endCell) {
        if (visitor instanceof CellLayoutVisitor) {
            CellLayoutVisitor visitor2 = (CellLayoutVisitor) visitor;
            // The array is reallocated only when it is too short, so it is reused across walks.
            if (visitor2.cellHeights == null || visitor2.cellHeights.length < visitor2.owner.rows.size()) {
                visitor2.cellHeights = new float[visitor2.owner.rows.size()];
            }
            visitor2.startCell = startCell;
            visitor2.endCell = endCell;
            visitor2.startIndex = indexOf(startCell);
            visitor2.endIndex = visitor2.owner.lastIndex(endCell);
            visitor2.totalHeight = 0.0f;
            visitor2.rowStart = 0.0f;
            visitor2.cellOffset = 0.0f;
            visitor2.rowHeight = 0.0f;
        }
        int firstRow = indexOf(startCell);
        int lastRow = lastIndex(endCell);
        while (firstRow <= lastRow) {
            if (!visitRowCells(visitor, firstRow, startCell, endCell)) {
                return;
            }
            firstRow++;
        }
    }
    
    /**
     * The result stays at 0, 0 if the cell is not reached within the range.
     */
    public final float[] findCellPosition(int cellRow, int cellIdx, CursorPath startCell, CursorPath endCell) {
        float[] result = new float[]{0.0f, 0.0f};
        visitCells(new CellPositionFinder(this, cellRow, cellIdx, result), startCell, endCell);
        return result;
    }

    /**
     * Scans down from startRow for the cell in the same first grid column that is the merge's
     * bottom edge, returning its row and cell index in the shared buffer.
     */
    public final int[] findLastMergedCell(int startRow, int startCell) {
        int firstMergedCol = BlockMetrics.getFirstColumn(((TableCellLayout) ((RowInfo) this.rows.get(startRow)).cells.get(startCell)).tableStyle);
        int rowIdx = startRow;
        while (rowIdx < this.rows.size()) {
            int cellIdx = this.table.getCellIndexAt(firstMergedCol, rowIdx);
            if (table.isVMergeBottomEdge(rowIdx, cellIdx)) {
                this.spanBuffer[0] = rowIdx;
                this.spanBuffer[1] = cellIdx;
                return this.spanBuffer;
            }
            rowIdx++;
        }
        AppLog.errorMessage("MVDrawItemTable can't find Last vertically merged cell. firstMergedRowIdx: " + startRow + "   firstMergedCellIdx:"
                + startCell);
        // If no bottom edge is found it logs an error and falls back to the last row with the
        // given cell index.
        this.spanBuffer[0] = this.rows.size() - 1;
        this.spanBuffer[1] = startCell;
        return this.spanBuffer;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * For a null cursor or one whose hasEmptyBranch() is true the result is one less than the
     * index; e.g. no cursor over 5 rows gives 4.
     */
    public final int lastIndex(CursorPath cursor) {
        int lastIdx = (cursor != null) ? cursor.index : this.rows.size();

        return (cursor == null || cursor.hasEmptyBranch()) ? lastIdx - 1 : lastIdx;
    }

    /**
     * Same effect as invalidate.
     */
    public final void markDirty() {
        dirty = true;
    }

    public final float getLeftOffset() {
        return leftOffset;
    }
}

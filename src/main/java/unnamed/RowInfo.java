/*
 * Lays out a table row by laying out each cell with the same width and zoom, then reports its
 * height as the tallest cell outside a vertical merge, never below the requested height times the
 * last zoom. draw and computeExtent both start past the gridBefore skipped grid columns and then
 * move right by each cell's width. Both therefore rely on layout having run first, since it sets
 * scale and the cells' sizes. Before any layout, getHeight uses a scale of 1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The layout of a table row: its cells' layouts, left to right, and what the table's layout needs
 * of the row (the grid columns it skips before its first cell, its requested height). The table
 * lays its rows out and draws their cells.
 */
public final class RowInfo extends BlockLayout {

    /** The cells' layouts ({@link TableCellLayout}). */
    public final ArrayList cells = new ArrayList();

    /** The widths of the table's grid columns at the table's scale. */
    public float[] columnWidths;

    /** The grid columns left empty before the first cell. */
    public int gridBefore;

    /** The row's requested (smallest) height in points, 0 for none. */
    public float height;

    /** The zoom of the last layout. */
    public float scale = 1.0f;

    public TableCellLayout getCell(int index) {
        return (TableCellLayout) cells.get(index);
    }

    @Override
    public float layout(int width, boolean pageMode, float zoom) {
        // scale must be stored before getHeight runs below, because getHeight multiplies the
        // requested height by it.
        scale = zoom;
        for (int i = 0; i < cells.size(); i++) {
            // Every cell receives the row's full width argument, not a column share; the widths
            // summed later come from the cells themselves.
            getCell(i).layout(width, pageMode, zoom);
        }
        return getHeight();
    }

    /** The row's height in pixels: that of its cells outside vertical merges, at least the requested one. */
    @Override
    public float getHeight() {
        // Example: a requested 20 pt at zoom 1.5 starts at 30; an unmerged cell 42 tall then
        // raises the result to 42.
        float rowHeight = height * scale;
        for (int i = 0; i < cells.size(); i++) {
            TableCellLayout cell = getCell(i);
            // Skipping origin and continued merge cells keeps a merged cell's height from
            // stretching this single row.
            if (!BlockMetrics.isVMergeOrigin(cell.tableStyle) && !BlockMetrics.isVMergeContinued(cell.tableStyle)) {
                rowHeight = Math.max(rowHeight, cell.height);
            }
        }
        return rowHeight;
    }

    @Override
    public int getWidth() {
        // Summing as float and rounding once avoids per-cell rounding loss: three cells of 10.4
        // give 31, not 30.
        float width = 0;
        for (int i = 0; i < cells.size(); i++) {
            width += getCell(i).width;
        }
        return Math.round(width);
    }

    @Override
    public float getRangeHeight(CursorPath start, CursorPath end) {
        // The cursor range is ignored; the whole row's height is returned for any range.
        return getHeight();
    }

    @Override
    public float draw(Canvas canvas, float x, float y, Paint paint, TextStyle3 style, CursorPath start, CursorPath end) {
        float left = x;
        // The skip stops at gridBefore or at the array's end, and a null columnWidths adds
        // nothing; gridBefore 2 with widths {50, 30, 40} starts the cells at x + 80.
        for (int i = 0; i < gridBefore && columnWidths != null && i < columnWidths.length; i++) {
            left += columnWidths[i];
        }
        for (int i = 0; i < cells.size(); i++) {
            TableCellLayout cell = getCell(i);
            // Null bounds make each cell draw its whole content.
            cell.draw(canvas, left, y, paint, style, null, null);
            left += cell.width;
        }
        return getHeight();
    }

    @Override
    public float computeExtent(PointStack points, CursorPath start, CursorPath end) {
        float left = 0;
        for (int i = 0; i < gridBefore && columnWidths != null && i < columnWidths.length; i++) {
            left += columnWidths[i];
        }
        for (int i = 0; i < cells.size(); i++) {
            TableCellLayout cell = getCell(i);
            // The offset is relative to the row, and each push is matched by the pop after the
            // cell so the offsets do not pile up.
            points.push(left, 0);
            cell.computeExtent(points, null, null);
            points.pop();
            left += cell.width;
        }
        return getHeight();
    }

    @Override
    public void invalidate() {
        for (int i = 0; i < cells.size(); i++) {
            // scale is the row's only own layout state, so invalidating is forwarded to the cells.
            getCell(i).invalidate();
        }
    }
}

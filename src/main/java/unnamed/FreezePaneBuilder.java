/*
 * Builds the frozen column and row panes from the editor's scroll offsets. Each pane's cell range
 * runs from the cell at the scrolled position to the last frozen index. Its rectangle keeps only
 * the part of the frozen strip still in view. The pane is filled from the owner before it is
 * returned.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Builds the frozen panes of a sheet: the strip of frozen columns at the left and the strip of
 * frozen rows at the top, measured on the sheet's current scroll position.
 */
public final class FreezePaneBuilder
{
    public final SheetController owner;

    public final Metrics metrics;

    public FreezePaneBuilder(SheetController owner, Document2 sheet)
    {
        this.owner = owner;
        this.metrics = new Metrics(sheet);
    }

    /** How much of a frozen width of this many pixels is scrolled out of view, at most all of it. */
    public final int alignX(int width)
    {
        // Clamps the horizontal scroll to [0, width]: width 120 with scroll 50 gives 50, and
        // scroll 200 gives 120.
        return Math.max(0, Math.min(owner.getEditorContext().getStartOffset(), width));
    }

    /** How much of a frozen height of this many pixels is scrolled out of view. */
    public final int alignY(int height)
    {
        // The same clamp for the vertical scroll, which the editor context reports as its end
        // offset.
        return Math.max(0, Math.min(owner.getEditorContext().getEndOffset(), height));
    }

    /** The pane of the columns left of a column, over the rows in view. */
    public final FreezePane createColumnPane(int sheetIndex, int column)
    {
        // Example: the frozen columns span 120 px and the view has scrolled by 50. x is then 50,
        // the pane is 70 px wide, and its range starts at the column found at x 50.
        int width = metrics.getColumnExtent(column);
        int x = alignX(width);
        EditorContext context = owner.getEditorContext();
        int top = context.getEndOffset();
        int height = context.getViewportHeight();
        // The rows cover the viewport from top to top plus height; the columns end at the one
        // before the freeze column.
        CellRange range = new CellRange(metrics.getIndexAtY(top), metrics.getIndexAtX(x),
                metrics.getIndexAtY(top + height), column - 1, sheetIndex);
        FreezePane pane = new RightFreezePane(range, new Rect(0, 0, width - x, height), x, 0);
        // Filled from the owner before it is returned, so callers get a pane whose cells are
        // already set.
        pane.fillCells(owner);
        return pane;
    }

    /** The pane of the rows above a row, over the columns in view. */
    public final FreezePane createRowPane(int sheetIndex, int row)
    {
        // Mirrors createColumnPane: the pane's height shrinks by the vertically scrolled part y,
        // and its columns span the viewport width.
        int height = metrics.getRowExtent(row);
        int y = alignY(height);
        EditorContext context = owner.getEditorContext();
        int left = context.getStartOffset();
        int width = context.getViewportWidth();
        CellRange range = new CellRange(metrics.getIndexAtY(y), metrics.getIndexAtX(left),
                row - 1, metrics.getIndexAtX(left + width), sheetIndex);
        FreezePane pane = new BottomFreezePane(range, new Rect(0, 0, width, height - y), 0, y);
        pane.fillCells(owner);
        return pane;
    }

    /** Pixel positions of the sheet's rows and columns. */
    public static final class Metrics
    {
        /**
         * Horizontal measures here come from Document2's row-named methods and vertical ones from
         * its column-named methods.
         */
        private final Document2 sheet;

        Metrics(Document2 sheet)
        {
            this.sheet = sheet;
        }

        /** The width of the columns left of a column. */
        public final int getColumnExtent(int column)
        {
            return sheet.getRowPixelPosition(column);
        }

        /** The height of the rows above a row. */
        public final int getRowExtent(int row)
        {
            return sheet.getColumnPixelPosition(row);
        }

        /** The row at a vertical position. */
        public final int getIndexAtY(int y)
        {
            return sheet.findColumnAt(y);
        }

        /** The column at a horizontal position. */
        public final int getIndexAtX(int x)
        {
            return sheet.findRowAt(x);
        }
    }
}

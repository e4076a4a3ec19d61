package unnamed;

import android.graphics.Rect;

/**
 * Creates freeze panes for a sheet, scrolling the view where needed.
 */
public final class ScrollHelper {
    /** The model. */
    public final SheetController model;

    /**
     * The sheet the given freeze pane will be attached to.
     */
    public final Document2 sheet;

    public ScrollHelper(final SheetController model, final Document2 sheet) {
        this.model = model;
        this.sheet = sheet;
    }

    /**
     * Scrolls up so that at least 100 pixels separate the vertical scroll offset from the given
     * coordinate. Example: coordinate 250 at offset 200 leaves 50, so it scrolls by -50.
     */
    public final int ensureRowVisible(final int rightColumn) {
        // Compute the remaining space after the given column.
        int remainingSpace =
                rightColumn - model.getEditorContext().getEndOffset();
        // If we do not have sufficient empty space for the
        // given column, scroll so that there is.
        if (remainingSpace < 100) {
            int offset = 100 - remainingSpace;
            model.getEditorContext().scrollBy(0, -offset);
        }
        // Reads the offset after scrolling rather than computing it, so callers get what the view
        // reports.
        return model.getEditorContext().getEndOffset();
    }

    /**
     * Creates a new freeze pane for a given column in the given sheet.
     */
    public final FreezePane createVerticalRegion(final int sheetIndex,
                                                 final int column) {
        // Compute the terminal row for the freeze region.
        int terminalRow = sheet.getColumnPixelPosition(column);
        // Must run before the extents below are read, since it may scroll the view.
        int visibleTop = ensureRowVisible(terminalRow);
        // Compute the viewport's horizontal extent.
        int viewportLeft = model.getEditorContext().getStartOffset();
        int viewportWidth = model.getEditorContext().getViewportWidth();
        int startRow = sheet.findColumnAt(visibleTop);
        int startColumn = sheet.findRowAt(viewportLeft);
        int endColumn = sheet.findRowAt(viewportLeft + viewportWidth);
        // Create the region by clipping from the top-most row to the terminal
        // row.
        Rect clip = new Rect(0, 0, viewportWidth, terminalRow - visibleTop);
        // The clip height runs from the visible top to the terminal row, so 500 and 150 give 350.
        // The region stops at the index before column.
        CellRange fixedRegion = new CellRange(startRow,
                startColumn, column - 1, endColumn, sheetIndex);
        BottomFreezePane freezeView = new BottomFreezePane(fixedRegion,
                clip, viewportLeft, visibleTop);
        // Registers the new pane with the controller before returning it.
        freezeView.fillCells(model);
        // Return the newly created freeze pane.
        return freezeView;
    }

    /**
     * Horizontal counterpart of ensureRowVisible, keeping at least 100 pixels between the
     * horizontal scroll offset and the given coordinate.
     */
    public final int ensureColumnVisible(final int leftEdge) {

        // Compute the remaining space after the given column.

        int remainingSpace =
                leftEdge - model.getEditorContext().getStartOffset();
        // If we do not have sufficient empty space for the
        // given column, scroll so that there is.

        if (remainingSpace < 100) {
            int offset = 100 - remainingSpace;

            model.getEditorContext().scrollBy(-offset, 0);
        }

        return model.getEditorContext().getStartOffset();
    }

    /**
     * Creates a new freeze pane for a given row in the given sheet.
     */

    public final FreezePane createHorizontalRegion(final int sheetIndex,
                                                   final int row) {

        // Compute the terminal column for the freeze region.
        int terminalColumn = sheet.getRowPixelPosition(row);
        // Must run before the extents below are read, since it may scroll the view.
        int visibleLeft = ensureColumnVisible(terminalColumn);
        // Compute the viewport's vertical extent.
        int viewportTop = model.getEditorContext().getEndOffset();
        int viewportHeight = model.getEditorContext().getViewportHeight();
        int startRow = sheet.findColumnAt(viewportTop);
        int endRow = sheet.findColumnAt(viewportTop + viewportHeight);
        int startColumn = sheet.findRowAt(visibleLeft);
        // Create the region by clipping from the left-most column to the
        // terminal column.
        Rect clip = new Rect(0, 0,
                terminalColumn - visibleLeft,
                viewportHeight);
        // The clip width is terminalColumn minus visibleLeft. The region stops at the index before
        // row.
        CellRange fixedRegion = new CellRange(startRow,
                startColumn, endRow, row - 1, sheetIndex);
        RightFreezePane freezeView = new RightFreezePane(fixedRegion, clip,
                visibleLeft, viewportTop);
        freezeView.fillCells(model);
        // Return the newly created freeze pane.

        return freezeView;
    }
}

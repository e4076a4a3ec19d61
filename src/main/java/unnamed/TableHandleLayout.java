/*
 * Walks the laid-out rows and cells of a table and positions the selection overlay handles
 * relative to view.selectionRect. In page mode, onRow places the row select and row move handles.
 * When the table is not auto-fit, onRow also places the add and remove handles for whole-row
 * selections; when it is auto-fit, onRow records which cell indices hold the selected start and
 * end columns in that row. onCell places column handles for cells in the selected row, places the
 * auto-fit add and remove handles at the cell under touchY, and puts the start and end point
 * handles on the selection's corner cells. Layout values are multiplied by scale and offset by
 * selectionRect plus framePadding.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XTable;

final class TableHandleLayout extends CellLayoutVisitor {

	private TableSelectionControl view;
    private DrawItemTable table;
    private float scale;
    private float touchY;

    /**
     * Cell indices of the selection's start and end columns in the row last seen by onRow; both
     * stay -1 until an auto-fit row is visited.
     */
    private int startCell = -1;
    private int endCell = -1;
    
    /**
     * Read once; it decides whether the add and remove handles follow whole-row selections or the
     * touched cell.
     */
    private boolean autoFit;
    
    TableHandleLayout(TableSelectionControl view, DrawItemTable rootTable, DrawItemTable table, float scale, float touchY) {
        super(rootTable);
        this.view = view;
        this.table = table;
        this.scale = scale;
        this.touchY = touchY;
        this.autoFit = table.getTable().getTableProperties().isAutoFit();
    }

    /**
     * left is the cell's right edge in scaled units, so subtracting half the width centres the
     * select handle over the cell, while the move handle sits on the right edge.
     */
    private void layoutColumnHandles(int col, float left, float width) {
        ControlHandle colResizeHandle = (ControlHandle) view.columnSelectHandles.get(col);
        colResizeHandle.setPosition(view.selectionRect.left + view.framePadding + left - width / 2f - colResizeHandle.measureWidth() / 2f,
                view.selectionRect.top - colResizeHandle.measureHeight());
        colResizeHandle.visible = true;
        // The select handle shows only while tracking and only when the column is wider than the
        // handle itself.
        colResizeHandle.visible = view.selection.isTracking() && width > colResizeHandle.measureWidth();

        if (view.pageControl.isPageMode()) {
            DashedBorderDrawable columnMoveDrawable = (DashedBorderDrawable) view.columnMoveHandles.get(col);
            columnMoveDrawable.setPosition(view.selectionRect.left + view.framePadding + left - columnMoveDrawable.measureWidth() / 2f,
                    view.selectionRect.top - columnMoveDrawable.measureHeight() * 3);
            // The dash runs from the move handle down to the bottom of the selection rectangle.
            columnMoveDrawable.setDashOffset(view.selectionRect.bottom - columnMoveDrawable.getBottom());
            columnMoveDrawable.visible = view.selection.isTracking();
        }
    }

    @Override
    protected final boolean onRow(int row, float top, float height) {
        // y is the scaled top of the row; it puts the add handle on the row's upper border below.
        float y = top * scale;
        float h = height * scale;
        
        if (view.pageControl.isPageMode()) {
            float rowBottom = (top + height) * scale;
            ControlHandle rowHandle = (ControlHandle) view.rowSelectHandles.get(row);
            rowHandle.setPosition(view.selectionRect.left - rowHandle.measureWidth(),
                    view.selectionRect.top + view.framePadding + rowBottom - h / 2f - rowHandle.measureHeight() / 2);
            rowHandle.visible = true;
            rowHandle.visible = view.selection.isTracking() && h > rowHandle.measureHeight();

            if (view.pageControl.isPageMode()) {
                DashedBorderDrawable rowDrawable = (DashedBorderDrawable) view.rowMoveHandles.get(row);
                rowDrawable.setPosition(view.selectionRect.left - rowHandle.measureWidth() - view.dragPointOffset / 2f
                        - rowDrawable.measureWidth(), view.selectionRect.top + view.framePadding + rowBottom - rowDrawable.measureHeight() / 2);
                // The dash runs from the move handle across to the right side of the selection
                // rectangle.
                rowDrawable.setDashOffset(view.selectionRect.right - rowDrawable.getRight());
                rowDrawable.visible = view.selection.isTracking();
            }
        }
        
        if (!autoFit) {
	        TableCellRange selection = view.selection.selection;
	        XTable table = this.table.getTable();

	        // True only when the row lies inside the selected rows and the selection covers every
	        // grid column, that is, whole rows are selected.
	        boolean mergedRow = selection.startRow <= row && selection.endRow >= row
		            && selection.startCol == 0 && selection.endCol == table.getGridColWidths().size() - 1;

	        if (mergedRow) { // Row selected
	            // hiddenHandle goes on the top border of the first selected row and
	            // removeRowColumnHandle on the bottom border of the last one, both centred
	            // horizontally.
	            if (row == view.selection.selection.startRow) {
	                view.hiddenHandle.setPosition((view.selectionRect.left + view.selectionRect.right) / 2f - view.hiddenHandle.measureWidth() / 2f,
	                        view.selectionRect.top + view.framePadding + y - view.addRowColumnEndHandle.measureHeight() / 2f);
	                view.hiddenHandle.visible = view.selection.isTracking();
	            }
	
	            if (row == view.selection.selection.endRow) {
	                view.removeRowColumnHandle.setPosition((view.selectionRect.left + view.selectionRect.right) / 2f - view.hiddenHandle.measureWidth() / 2f,
	                        view.selectionRect.top + view.framePadding + (top + height) * scale - view.addRowColumnEndHandle.measureHeight() / 2f);
	                view.removeRowColumnHandle.visible = view.selection.isTracking();
	            }
	        }
        }
        
        if (autoFit) {
        	// These are cell indices, not grid columns, so onCell can compare its col against
        	// them.
        	startCell = table.getTable().getCellIndexAt(view.selection.selection.startCol, row);
        	endCell = table.getTable().getCellIndexAt(view.selection.selection.endCol, row);
        }
        
        // Returns false in every case.
        return false;
    }

    @Override
    protected final boolean onCell(TableCellLayout cell, int row, int col, float left, float top, CursorPath startCursor, CursorPath endCursor) {
        int startSpanCol = BlockMetrics.getFirstColumn(cell.tableStyle);
        int endSpanCol = BlockMetrics.getLastColumn(cell.tableStyle);

        // Cells of the selected row always get column handles; a vertically merged origin above
        // that row gets them only when findLastMergedCell shows its merge reaching down to the
        // selected row.
        if (view.pageControl.isPageMode() && row == view.selection.tablePosition.getParentRowIdx()) {
            layoutColumnHandles(col, (left + cell.width) * scale, cell.width * scale);
        } else if (view.pageControl.isPageMode() && BlockMetrics.isVMergeOrigin(cell.tableStyle)) {
            int[] r = table.findLastMergedCell(row, col);

            if (row < view.selection.tablePosition.getParentRowIdx() && r[0] >= view.selection.tablePosition.getParentRowIdx()) {
                layoutColumnHandles(col, (left + cell.width) * scale, cell.width * scale);
            }
        }

        if (autoFit) {
        	// touchY is compared with the unscaled top and height, so it is in layout units; only
        	// the cell row containing it gets these handles.
        	if (top <= touchY && touchY <= top + cell.height) {
	        	if (col == startCell) {
		            // The add handle sits on the cell's left edge and the remove handle on its
		            // right edge, both at the vertical middle of the selection rectangle.
		            view.hiddenHandle.setPosition(view.selectionRect.left + view.framePadding + left * scale - view.hiddenHandle.measureWidth() / 2f,
		                    (view.selectionRect.top + view.selectionRect.bottom) / 2f - view.addRowColumnEndHandle.measureHeight() / 2f);
		            view.hiddenHandle.visible = view.selection.isTracking();
	        	}
	        	if (col == endCell) {
		            view.removeRowColumnHandle.setPosition(view.selectionRect.left + view.framePadding + (left + cell.width) * scale - view.hiddenHandle.measureWidth() / 2f,
		                    (view.selectionRect.top + view.selectionRect.bottom) / 2f - view.addRowColumnEndHandle.measureHeight() / 2f);
		            view.removeRowColumnHandle.visible = view.selection.isTracking();
	        	}
        	}
        }
        
        // First visible cell
        if (CursorPath.isAtStart(startCursor)) {
            // The start handle goes on the top-left corner of the cell in startRow whose first
            // spanned column is startCol.
            TableCellRange selection = view.selection.selection;
            boolean firstSelectionCell = selection.startRow == row && selection.startCol == startSpanCol;

            if (firstSelectionCell) {
                float hx = left * scale;
                float hy = top * scale;
                view.startPointHandle.setPosition(hx + view.selectionRect.left + view.framePadding
                        - view.startPointHandle.measureWidth() / 2f, hy + view.selectionRect.top + view.framePadding
                        - view.startPointHandle.measureHeight() / 2f);

                // Make sure editing has finished
                view.startPointHandle.visible = !view.pageControl.getFormatController().isSelectionActive();
            }
        }

        // Last visible cell
        if (CursorPath.isNull(endCursor)) {
            TableCellRange selection = view.selection.selection;
            // A merged cell counts as the end cell when its column span contains endCol, so a cell
            // wider than the selection still gets the handle.
            boolean lastSelectionCell = row == selection.endRow && endSpanCol >= selection.endCol
                        && startSpanCol <= selection.endCol;

            if (lastSelectionCell) {
                // The end handle goes on the cell's bottom-right corner.
                float hx = (left + cell.width) * scale;
                float hy = (top + cell.height) * scale;

                view.endPointHandle.setPosition(hx + view.selectionRect.left + view.framePadding
                        - view.endPointHandle.measureWidth() / 2f, hy + view.selectionRect.top + view.framePadding
                        - view.endPointHandle.measureHeight() / 2f);
                // Hidden while the format controller's text selection is active, just like the
                // start handle.
                view.endPointHandle.visible = !view.pageControl.getFormatController().isSelectionActive();
            }
        }

        // Returns true in every case.
        return true;
    }

}

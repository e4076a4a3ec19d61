/*
 * Fills the selected cells of a table during a cell visit: each visited cell whose row lies in the
 * selection's row range and whose column span overlaps its column range gets a rectangle in the
 * shared fill paint. Cell coordinates are scaled by the zoom ratio and shifted by the owner's
 * current frame rectangle.
 */
package unnamed;

import android.graphics.Canvas;

final class CellHighlightPainter extends CellLayoutVisitor {
	private TableSelectionControl owner;
	private Canvas canvas;
	private float scale;

	CellHighlightPainter(TableSelectionControl owner, DrawItemTable host,
			float relZoom, Canvas canvas) {
		super(host);
		this.owner = owner;
		this.scale = relZoom;
		this.canvas = canvas;
	}

	@Override
	protected final boolean onCell(TableCellLayout cell, int row,
			int column, float x, float y,
			CursorPath start, CursorPath end) {
		// A cell can cover several columns, so its first and last column come from its style. For
		// example, a cell over columns 2–3 with a selected range of 3–5 overlaps because 2 <= 5
		// and 3 <= 3.
		int firstColumn = BlockMetrics.getFirstColumn(cell.tableStyle);
		int lastColumn = BlockMetrics.getLastColumn(cell.tableStyle);
		TableCellRange range = owner.selection.selection;
		// Fill only cells inside the selected row and column range
		if (range.startRow <= row && row <= range.endRow &&
				range.startCol <= lastColumn && firstColumn <= range.endCol) {
			// Cell coordinates are unscaled layout units, so multiply by the zoom ratio to reach
			// the space the owner's frame rectangle is in.
			float left = x * this.scale;
			float top = y * this.scale;
			float right = (x + cell.width) * this.scale;
			float bottom = (y + cell.height) * this.scale;
			// 4 is the selection frame padding
			canvas.drawRect(left + (float) (owner.selectionRect.left + 4),
					top + (float) (owner.selectionRect.top + 4), right +
							(float) (this.owner.selectionRect.left + 4),
					bottom + (float) (this.owner.selectionRect.top + 4),
					TableSelectionControl.fillPaint);
		}

		// Returns true for every cell, whether or not it was filled.
		return true;
	}
}

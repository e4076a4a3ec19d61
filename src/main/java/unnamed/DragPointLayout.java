/*
 * Positions the four selection handles from a CellRange when the editor reports a selection
 * change. The range is turned into a pixel rectangle through the EditorContext, then each handle
 * is put on an edge midpoint. In selectionMode 4 only the left and right handles are placed,
 * centred vertically in the viewport; in mode 3 only top and bottom, centred horizontally; the
 * unused pair is reset off screen. refresh replays the last range laid out.
 */
package unnamed;

import android.graphics.Rect;

public final class DragPointLayout implements EditorListener
{
	private CellRange lastSelection = new CellRange(0, 0, 0, 0, 0);
	private EditorContext host;
	public DragPoint leftPoint;
	public DragPoint rightPoint;
	public DragPoint topPoint;
	public DragPoint bottomPoint;

	public DragPointLayout(EditorContext ctx)
	{
		this.host = ctx;
		leftPoint = new LeftDragPoint();
		rightPoint = new RightDragPoint();
		topPoint = new PointNavigator();
		bottomPoint = new BottomDragPoint();
	}

	public final void refresh()
	{
		layoutPoints(lastSelection);
	}

	public final void onSelectionChanged(CellRange range)
	{
		layoutPoints(range);
	}

	public final void layoutPoints(CellRange range)
	{
		int x1;
		int y1;
		int x2;
		int y2;
		Rect boundRect;
		// Kept so refresh can lay out the same selection again.
		lastSelection = new CellRange(range);
		int scrollX = host.getStartOffset();
		int scrollY = host.getEndOffset();
		x1 = range.firstColumn;
		y1 = range.firstRow;
		if (range.isSingleCell())
		{
			// spans a single cell
			boundRect = host.getCellRect(range.toCellCoordinate(), true);
		}
		else
		{
			// The range is normalised and clamped before measuring; the far edges come from the
			// start of the line after lastRow and lastColumn, so the rectangle ends where the last
			// cell ends.
			CellRange normalizedRange = range.copyRange().normalizeSelf();
			CellRange correctRange = host.clampRange(normalizedRange);
			x1 = host.getColumnStart(correctRange.firstRow) - scrollX;
			y1 = host.getRowStart(correctRange.firstColumn) - scrollY;
			x2 = host.getColumnStart(correctRange.lastRow + 1) - scrollX;
			y2 = host.getRowStart(correctRange.lastColumn + 1) - scrollY;
			// Mode 4 stretches the rectangle over the full viewport height, mode 3 over the full
			// width.
			if (host.getSheetModel().selectionMode == 4)
			{
				y1 = 0;
				y2 = host.getViewportHeight();
			}
			else if (host.getSheetModel().selectionMode == 3)
			{
				x2 = host.getViewportWidth();
				x1 = 0;
			}
			boundRect = new Rect(x1, y1, x2, y2);
		}
		// Handles are placed in coordinates shifted back by the scroll offsets subtracted above.
		boundRect.offset(scrollX, scrollY);
		if (host.getSheetModel().selectionMode == 4)
		{
			// Example: viewport height 800 and handle height 40 give y = 380 for both side
			// handles.
			int centerY = (host.getViewportHeight() - leftPoint.height) / 2; // center the left and right drag points vertically in the view
			leftPoint.setX(boundRect.left);
			leftPoint.setY(centerY);
			rightPoint.setX(boundRect.right);
			rightPoint.setY(centerY);
			topPoint.reset();
			bottomPoint.reset();
		}
		else if (host.getSheetModel().selectionMode == 3)
		{
			// Top and bottom share one x computed from leftPoint.width, which setSelector sets
			// equal for all four handles.
			int centerX = (host.getViewportWidth() - leftPoint.width) / 2;
			leftPoint.reset();
			rightPoint.reset();
			topPoint.setX(centerX);
			topPoint.setY(boundRect.top);
			bottomPoint.setX(centerX);
			bottomPoint.setY(boundRect.bottom);
		}
		else
		{
			leftPoint.setX(boundRect.left);
			leftPoint.setY(boundRect.centerY());
			rightPoint.setX(boundRect.right);
			rightPoint.setY(boundRect.centerY());
			topPoint.setX(boundRect.centerX());
			topPoint.setY(boundRect.top);
			bottomPoint.setX(boundRect.centerX());
			bottomPoint.setY(boundRect.bottom);
		}
	}

	/**
	 * Format changes leave handle positions as they are.
	 */
	@Override
	public void onFormatChanged(int sheetIndex)
	{
	}
}

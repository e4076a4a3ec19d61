/*
 * Handle on the bottom edge of a selection: it replaces only the bottom of the preview rectangle
 * and steps the range through its lastColumn field.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Drag point on the bottom edge of a selection.
 * 
 */

public final class BottomDragPoint extends DragPoint
{
	@Override
	public final Rect computeRect(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, Rect originalRect)
	{
		final Rect rv = new Rect(originalRect);
		rv.bottom = bottomRightY;
		return rv;
	}

	@Override
	public final CellRange advance(CellRange range)
	{
		// Grows lastColumn by one with no upper bound; retreat stops at 0.
		range.setLastColumn(range.lastColumn + 1);
		return range;
	}

	@Override
	public final boolean isMovedEnough(float mx, float my)
	{
		// Counts only downward movement of more than 3 pixels past the handle's y.
		return my - y > 3;
	}

	@Override
	public final boolean isHit(float x, float y, Rect originalRect, Rect currentRect)
	{
		// Equal heights mean the bottom edge has not been dragged yet, so nothing is hit.
		if (originalRect.height() == currentRect.height())
		{
			return false;
		}
		return currentRect.contains((int) x, (int) y);
	}

	@Override
	public final CellRange retreat(CellRange range)
	{
		if (range.lastColumn > 0)
		{
			range.setLastColumn(range.lastColumn - 1);
		}
		return range;
	}
}

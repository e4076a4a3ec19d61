/*
 * Handle on the left edge of a selection: it replaces only the left of the preview rectangle and
 * steps the range through its firstRow field.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Drag point on the left edge of a selection.
 * 
 */

public final class LeftDragPoint extends DragPoint
{
	@Override
	public final Rect computeRect(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, Rect originalRect)
	{
		final Rect rv = new Rect(originalRect);
		rv.left = topLeftX;
		return rv;

	}

	@Override
	public final CellRange advance(CellRange range)
	{
		// Advancing lowers firstRow by one but never below 0; retreat raises it with no bound.
		if (range.firstRow > 0)
		{
			range.setFirstRow(range.firstRow - 1);
		}
		return range;
	}

	@Override
	public final boolean isMovedEnough(float mx, float my)
	{
		// Only movement more than 3 pixels left of the handle's x counts.
		return x - mx > 3;
	}

	@Override
	public final boolean isHit(float x, float y, Rect originalRect, Rect currentRect)
	{
		// An unchanged width means the left edge has not moved, so nothing is hit.
		if (originalRect.width() == currentRect.width())
		{
			return false;
		}
		return currentRect.contains((int) x, (int) y);
	}

	@Override
	public final CellRange retreat(CellRange range)
	{
		range.setFirstRow(range.firstRow + 1);
		return range;
	}
}

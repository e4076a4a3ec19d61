/*
 * Handle on the right edge of a selection: it replaces only the right of the preview rectangle and
 * steps the range through its lastRow field.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Drag point on the right edge of a selection.
 * 
 */

public final class RightDragPoint extends DragPoint
{
	@Override
	public final Rect computeRect(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, Rect originalRect)
	{
		final Rect rv = new Rect(originalRect);
		rv.right = bottomRightX;
		return rv;
	}

	@Override
	public final CellRange advance(CellRange range)
	{
		// Grows lastRow by one with no upper bound; retreat stops at 0.
		range.setLastRow(range.lastRow + 1);
		return range;
	}

	@Override
	public final boolean isMovedEnough(float mx, float my)
	{
		// Only movement more than 3 pixels right of the handle's x counts.
		return mx - x > 3;
	}

	@Override
	public final boolean isHit(float x, float y, Rect originalRect, Rect currentRect)
	{
		// An unchanged width means the right edge has not moved, so nothing is hit.
		if (originalRect.width() == currentRect.width())
		{
			return false;
		}
		return currentRect.contains((int) x, (int) y);
	}

	@Override
	public final CellRange retreat(CellRange range)
	{
		if (range.lastRow > 0)
		{
			range.setLastRow(range.lastRow - 1);
		}
		return range;
	}
}

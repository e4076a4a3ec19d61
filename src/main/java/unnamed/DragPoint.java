/*
 * Base for the four selection handles: each subclass decides how dragging its edge reshapes a
 * rectangle and a CellRange, while this class keeps the handle's centre point, its size and a
 * reused bounds rectangle centred on that point.
 */
package unnamed;

import android.graphics.Rect;

public abstract class DragPoint
{
	public abstract Rect computeRect(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, Rect rect);

	public abstract CellRange advance(CellRange cellRange);

	public abstract boolean isMovedEnough(float fromX, float fromY);

	public abstract boolean isHit(float x, float y, Rect originalRect, Rect currentRect);

	public abstract CellRange retreat(CellRange cellRange);

	protected int x;
	protected int y;
	public int width;
	public int height;
	private Rect bounds;

	public final void reset()
	{
		// Moves the centre to (-width, -height), so getBounds lies wholly left of and above the
		// origin, off screen.
		x = -width;
		y = -height;
	}

	public final void setX(int x1)
	{
		x = x1;
	}

	public final void setY(int y1)
	{
		y = y1;
	}

	public final Rect getBounds()
	{
		// One Rect is reused and overwritten on each call, so callers must not hold it across
		// calls. With width 20 and x 100 it spans 90 to 110.
		if (bounds == null)
		{
			bounds = new Rect();
		}
		bounds.left = (x - width / 2);
		bounds.top = (y - height / 2);
		bounds.right = (x + width / 2);
		bounds.bottom = (y + height / 2);
		return bounds;
	}

	public String toString()
	{
		return "DragPoint{x=" + x + ", y=" + y + "}";
	}
}

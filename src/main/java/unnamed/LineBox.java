/*
 * Gathers draw commands into one line, growing a min/max box over their bounds, and keeps strokes
 * as rectangles in a vector made on first use.
 */
package unnamed;

import java.util.Vector;

/**
 * A line of draw commands with its bounds and strokes.
 *
 */
public final class LineBox
{
	public Vector items, strokes;

	public int maxX, maxY, minX, minY;

	public LineBox()
	{
		items = new Vector(5,5);
	}

	public final void addStroke(int x, int x2, int y)
	{
		if (strokes == null)
			strokes = new Vector(3, 3);

		// A stroke spans x to x2, starts one below y and is 2 high: x 10, x2 30, y 50 give (10,
		// 51, 20, 2).
		Rect3 rect = new Rect3(x, y + 1, x2 - x, 2);

		strokes.addElement(rect);
	}

	public final void addItem(DrawCommand command)
	{
		// The first command sets the box outright; later ones only widen it.
		if(items.isEmpty())
		{
			minX = command.bounds.x;
			minY = command.bounds.y;

			maxX = command.bounds.x + command.bounds.width;
			maxY = command.bounds.y + command.bounds.height;
		}
		else
		{
			minX = Math.min(minX, command.bounds.x);
			minY = Math.min(minY, command.bounds.y);

			maxX = Math.max(maxX, command.bounds.x + command.bounds.width);
			maxY = Math.max(maxY, command.bounds.y + command.bounds.height);
		}

		items.addElement(command);
	}

}

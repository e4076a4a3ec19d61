/*
 * Groups path objects into a run with an enclosing box and its area. A run starts either from one
 * item with its selection, lock and depth, or from a vector whose items' bounds are all merged.
 * clipped follows the flags and level of the first item, and addItems appends items without
 * updating the bounds, area or clipped.
 */
package unnamed;

import java.util.Vector;

/**
 * A group of PdfPathObject items with their combined bounds.
 *
 */
public final class TextRun
{
	public Vector items;

	boolean selected;               
	boolean locked;                 
	public int depth;                            

	public int left, top, right, bottom;
	private int width, height;
	public int area;

	boolean clipped;
	boolean done;

	public TextRun(PdfPathObject startItem, boolean isSelected, boolean isLocked, int z)
	{
		items = new Vector(25, 15);
		items.addElement(startItem);

		left = startItem.bounds.x;
		top  = startItem.bounds.y;

		right  = startItem.bounds.x + startItem.bounds.width;
		bottom = startItem.bounds.y + startItem.bounds.height;

		selected = isSelected;
		locked = isLocked;
		depth = z;

		// A zero or negative extent counts as 1, so a zero-width item 4 high still gets area 1 * 4
		// = 4.
		width = right - left;
		if (width <= 0) width = 1;

		height = bottom - top;
		if (height <= 0) height = 1;

		area = width * height;

		// clipped needs bit 0x01, and then either bit 0x04 clear or level 5 or less; flags 0x05
		// with level 7 leave it false.
		if ((startItem.flags & 0x01) != 0)
			if ((startItem.flags & 0x04) == 0)
				clipped = true;
			else if (startItem.level <= 5)
				clipped = true;

		done = false;
	}

	public TextRun(Vector items)
	{
		this.items = items;

		// The first item sets the bounds, so an empty vector throws; later items widen them.
		PdfPathObject pt = (PdfPathObject) this.items.elementAt(0);

		left = pt.bounds.x;
		top  = pt.bounds.y;

		right  = pt.bounds.x + pt.bounds.width;
		bottom = pt.bounds.y + pt.bounds.height;

		for (int i = 1; i < this.items.size(); i++)
		{
			Rect3 b = ((PdfPathObject) this.items.elementAt(i)).bounds;
			left   = Math.min(left, b.x);
			top    = Math.min(top, b.y);
			right  = Math.max(right, b.x + b.width);
			bottom = Math.max(bottom, b.y + b.height);
		}

		// A run built from a vector always starts unselected, unlocked and at depth 0.
		selected = false;
		locked = false;

		depth = 0;

		width = right - left;
		if (width <= 0) width = 1;

		height = bottom - top;
		if (height <= 0) height = 1;

		area = width * height;

		if ((pt.flags & 0x01) != 0)
			if ((pt.flags & 0x04) == 0)
				clipped = true;
			else if (pt.level <= 5)
				clipped = true;

		done = false;
	}

	/**
	 * Adds items to the run.
	 *
	 * @param vector  a set of new items.
	 */
	public final void addItems(Vector vector)
	{
		// The bounds, width, height and area keep the values computed in the constructor.
		items.addAll(vector);
	}
}

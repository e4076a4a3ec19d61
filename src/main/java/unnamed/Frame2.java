/*
 * A node in a tree of frames, linked to its siblings, parent and child, holding its box, margins,
 * rotation and a list of rows from firstRow to lastRow.
 */
package unnamed;

public final class Frame2
{
	public int x, y, w, h;
	public int flags;
	public int marginRight, marginTop, marginLeft;
	public int rotation;
	public Frame2 next, parent, child, prev;
	public Row2 firstRow, lastRow;

	boolean dirty;

	/**
	 * All links and rows start empty; callers attach them afterwards.
	 */
	public Frame2(int x, int y, int w, int h, int rotation, int flags, int marginLeft, int marginTop, int marginRight)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.flags = flags;
		this.rotation = rotation;
		this.marginLeft = marginLeft;
		this.marginTop = marginTop;
		this.marginRight = marginRight;

		next = null;
		prev = null;
		firstRow = null;
		lastRow = null;
		parent = null;
		child = null;

		dirty = false;
	}

}

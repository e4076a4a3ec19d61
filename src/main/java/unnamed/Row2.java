package unnamed;

/**
 * A row holding a linked list of glyph boxes.
 *
 */
public final class Row2
{
	public int x, y, w, h;

	public int spacing, baseline;
	public Row2 next, prev;
	public GlyphBox firstBox;
	public GlyphBox lastBox;

	/**
	 * Starts with no boxes and no neighbours; the caller links rows and boxes.
	 */
	public Row2(int x, int y, int w, int h, int baseline, int spacing)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;

		this.baseline = baseline;
		this.spacing = spacing;

		next = null;
		prev = null;

		firstBox = null;
		lastBox = null;
	}
}

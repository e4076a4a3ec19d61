package unnamed;

/**
 * A point struct.
 *
 */
public final class Point4
{
	public int x, y; // location of this point

	/**
	 * Creates a new instance of the {@code Point4} class at the coordinates
	 * specified by (x, y)
	 * @param x  the x value
	 * @param y  the y value
	 */
	public Point4(int x, int y)
	{
		// Coordinates are stored as given, with no range check.
		this.x = x;
		this.y = y;
	}
}

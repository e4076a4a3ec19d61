/*
 * Mutable integer point with public x and y; the no-argument constructor leaves both at zero.
 */
package unnamed;

public final class Point6
{
    public int x, y;

    public Point6()
    {
    }

    /**
     * Stores the point (x, y).
     */
    public Point6(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public Point6(Point6 p)
    {
        x = p.x;
        y = p.y;
    }
}

/*
 * Mutable pair of public int fields x and y.
 */
package unnamed;

public final class PageDimension
{
    public int x, y;

    public PageDimension()
    {
    }

    public PageDimension(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}

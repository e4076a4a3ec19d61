package unnamed;

public final class Point6
{
    public int width, height;

    public Point6()
    {
    }

    /**
     * Stores x as width and y as height.
     */
    public Point6(int x, int y)
    {
        width = x;
        height = y;
    }

    public Point6(Point6 p)
    {
        width = p.width;
        height = p.height;
    }
}

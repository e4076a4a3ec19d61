/*
 * Integer rectangle stored as a top-left corner plus width and height, with overlap, containment,
 * clipping and union operations and conversion to Android Rect and RectF. Right and bottom edges
 * are computed as x + width and y + height, and the edge tests include those edges.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

public final class Rect3
{
    public int x, y, width, height;

    public Rect3()
    {
    }

    public Rect3(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rect3(Rect3 r)
    {
        x = r.x;
        y = r.y;
        width = r.width;
        height = r.height;
    }

    /**
     * Edges are inclusive, so rectangles that only touch count as overlapping: (0,0,10,10) and
     * (10,0,5,5) overlap because 10 <= 0 + 10.
     */
    public static boolean overlaps(Rect3 rc, Rect3 rc1)
    {
        return rc1.x <= rc.x + rc.width && rc1.y <= rc.y + rc.height
            && rc1.x + rc1.width >= rc.x && rc1.y + rc1.height >= rc.y;
    }

    public final Rect toRect()
    {
        Rect ret = new Rect();
        ret.left = x;
        ret.top = y;
        ret.right = x + width;
        ret.bottom = y + height;
        return ret;
    }

    public final RectF toRectF()
    {
        RectF ret = new RectF();
        ret.left = x;
        ret.top = y;
        ret.right = x + width;
        ret.bottom = y + height;
        return ret;
    }

    public final void translate(int dx, int dy)
    {
        this.x += dx;
        this.y += dy;
    }

    public final void set(int x0, int y0, int width0, int height0)
    {
        x = x0;
        y = y0;
        width = width0;
        height = height0;
    }

    /**
     * Clips this rectangle to rr in place. With this (0,0,10,10) and rr (5,5,20,20) the result is
     * (5,5,5,5); with rr (20,0,5,5) x stops at the old right edge 10 and width becomes 0, not
     * negative.
     */
    public final void intersect(Rect3 rr) //rr != null
    {
        if (rr.x >= x)
        {
            int right = x + width;
            x = Math.min(rr.x, x + width);
            width = right - x;
        }
        if (rr.y >= y)
        {
            int bottom = y + height;
            y = Math.min(rr.y, y + height);
            height = bottom - y;
        }
        if (rr.x + rr.width <= x + width)
            width = Math.max(0, rr.x + rr.width - x);
        if (rr.y + rr.height <= y + height)
            height = Math.max(0, rr.y + rr.height - y);
    }

    /**
     * A point on the right or bottom edge still counts as inside.
     */
    public final boolean contains(int px2, int py2)
    {
        return px2 >= this.x && px2 <= this.x + this.width && py2 >= this.y && py2 <= this.y + this.height;
    }

    public final boolean containsRect(Rect3 rr)
    {
        return rr.x >= this.x && rr.y >= this.y && rr.x + rr.width <= this.x + this.width
            && rr.y + rr.height <= this.y + this.height;
    }

    /**
     * Grows this to the smallest rectangle covering both; a zero-size rectangle still pulls the
     * result out to its corner.
     */
    public final void union(Rect3 rr)
    {
        int xmin1 = Math.min(x, rr.x);
        int ymin1 = Math.min(y, rr.y);
        int xmax1 = Math.max(x + width, rr.x + rr.width);
        int ymax1 = Math.max(y + height, rr.y + rr.height);
        x = xmin1;
        y = ymin1;
        width = xmax1 - xmin1;
        height = ymax1 - ymin1;
    }
}

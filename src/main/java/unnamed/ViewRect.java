package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickpoint.resizer.ViewPoint;

/**
 * Quadrilateral held as four vertices a, b, c, d in order (top-left, top-right, bottom-right,
 * bottom-left when built from a rectangle) plus its center; rotations and flips move the
 * vertices, so it need not stay axis-aligned.
 */
public final class ViewRect {

    /** The a vertex. */
    public ViewPoint a;

    /** The b vertex. */
    public ViewPoint b;

    /** The c vertex. */
    public ViewPoint c;

    /** The d vertex. */
    public ViewPoint d;

    /** The center. */
    public ViewPoint center;

    public ViewRect() {
        this.a = new ViewPoint();
        this.b = new ViewPoint();
        this.c = new ViewPoint();
        this.d = new ViewPoint();
        this.center = new ViewPoint();
    }

    public ViewRect(Rect rect) {
        this.a = new ViewPoint(rect.left, rect.top);
        this.b = new ViewPoint(rect.right, rect.top);
        this.c = new ViewPoint(rect.right, rect.bottom);
        this.d = new ViewPoint(rect.left, rect.bottom);
        this.center = new ViewPoint(rect.centerX(), rect.centerY());
    }

    public ViewRect(RectF rect) {
        this.a = new ViewPoint(rect.left, rect.top);
        this.b = new ViewPoint(rect.right, rect.top);
        this.c = new ViewPoint(rect.right, rect.bottom);
        this.d = new ViewPoint(rect.left, rect.bottom);
        this.center = new ViewPoint(rect.centerX(), rect.centerY());
    }

    public ViewRect(ViewRect rect) {
        this.a = new ViewPoint(rect.a);
        this.b = new ViewPoint(rect.b);
        this.c = new ViewPoint(rect.c);
        this.d = new ViewPoint(rect.d);
        this.center = new ViewPoint(rect.center);
    }

    private static float triangleArea(ViewPoint a, ViewPoint b, ViewPoint c) {
        // Half the absolute cross product of (a - c) and (b - c); for (0,0), (4,0), (0,3) this
        // gives 6.
        return Math.abs(0.5f * (((a.x - c.x) * (b.y - c.y)) - ((b.x - c.x) * (a.y - c.y))));
    }

    private static boolean isInsideTriangle(ViewPoint p, ViewPoint a, ViewPoint b, ViewPoint c) {
        // Areas are rounded to whole units before comparing, so points within rounding error of an
        // edge count as inside.
        long geometryArea = Math.round(triangleArea(a, b, c));
        // A point inside the triangle splits it into three parts whose areas add up to the whole;
        // outside, the sum is larger.
        long areaSum = Math.round(triangleArea(p, b, c) + triangleArea(a, p, c) + triangleArea(a, b, p));

        return geometryArea == areaSum;
    }

    /**
     * Bounding box of the four vertices, so it stays correct after rotation; coordinates are
     * truncated toward zero by the int casts.
     */
    public final Rect toRect() {
        final float minX = Math.min(this.a.x, Math.min(this.b.x, Math.min(this.c.x, this.d.x)));
        final float minY = Math.min(this.a.y, Math.min(this.b.y, Math.min(this.c.y, this.d.y)));
        final float maxX = Math.max(this.a.x, Math.max(this.b.x, Math.max(this.c.x, this.d.x)));
        final float maxY = Math.max(this.a.y, Math.max(this.b.y, Math.max(this.c.y, this.d.y)));
        return new Rect((int) minX, (int) minY, (int) maxX, (int) maxY);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public final RectF toRectF() {
        // Reads each edge from a single vertex, so the result matches the shape only while it is
        // unrotated and unflipped.
        final float minX = this.a.x;
        final float minY = this.b.y;
        final float maxX = this.c.x;
        final float maxY = this.d.y;
        return new RectF(minX, minY, maxX, maxY);
    }

    public final void rotate(float radians) {
        rotate(radians, this.center);
    }

    /**
     * Offset.
     * 
     * @param dx
     *            the dx
     * @param dy
     *            the dy
     */
    public final void offset(float dx, float dy) {
        this.a.offset(dx, dy);
        this.b.offset(dx, dy);
        this.c.offset(dx, dy);
        this.d.offset(dx, dy);
        this.center.offset(dx, dy);
    }

    /**
     * Rotates around the given center.
     * 
     * @param theta
     *            the radians
     * @param center
     *            the center
     */
    public final void rotate(float theta, ViewPoint center) {
        this.a.rotate(theta, center);
        this.b.rotate(theta, center);
        this.c.rotate(theta, center);
        this.d.rotate(theta, center);
        // When the pivot is the center itself, rotating it would leave it in place anyway;
        // skipping avoids extra float drift.
        if (!this.center.equals(center)) {
            this.center.rotate(theta, center);
        }
    }

    /**
     * Copy from.
     * 
     * @param src
     *            the src
     */
    public final void copyFrom(ViewRect src) {
        this.a.set(src.a);
        this.b.set(src.b);
        this.c.set(src.c);
        this.d.set(src.d);
        this.center.set(src.center);
    }

    public final void flip(boolean h, boolean v) {
        flip(h, v, this.center);
    }

    public final void flip(boolean h, boolean v, ViewPoint origin) {
        this.a.mirror(h, v, origin);
        this.b.mirror(h, v, origin);
        this.c.mirror(h, v, origin);
        this.d.mirror(h, v, origin);

        // Same as in rotate: mirroring the center about itself is skipped.
        if (!this.center.equals(origin)) {
            this.center.mirror(h, v, origin);
        }
    }

    /**
     * Contains.
     * 
     * @param x
     *            the x
     * @param y
     *            the y
     * @return true, if the point lies inside the shape
     */
    public final boolean contains(int x, int y) {
        final ViewPoint point = new ViewPoint(x, y);

        // Splits the quadrilateral along diagonal b-d into two triangles; a point on either side
        // counts as inside.
        return isInsideTriangle(point, this.a, this.b, this.d)
                || isInsideTriangle(point, this.b, this.c, this.d);
    }

    /**
     * Scale shape by sx and sy.
     * 
     * @param sx
     *            the sx
     * @param sy
     *            the sy
     */
    public final void scale(float sx, float sy) {
        a.scale(sx, sy);
        b.scale(sx, sy);
        c.scale(sx, sy);
        d.scale(sx, sy);
        center.scale(sx, sy);
    }

    /**
     * Restrict shape to specified minimum size.
     * 
     * @param minWidth
     *            Minimum width
     * @param minHeight
     *            Minimum height
     */
    public final void enforceMinSize(float minWidth, float minHeight) {
        // Widths are measured along a-b and heights along a-d, so this assumes an unrotated shape;
        // an undersized side is rebuilt symmetrically around the center.
        float halfMinW = minWidth / 2;
        float halfMinH = minHeight / 2;

        // Uses <=, so a width exactly equal to the minimum is also reset, which leaves it
        // unchanged.
        if (this.b.x - this.a.x <= minWidth) {
            this.a.x = this.center.x - halfMinW;
            this.b.x = this.center.x + halfMinW;
            this.c.x = this.center.x + halfMinW;
            this.d.x = this.center.x - halfMinW;
        }

        if (this.d.y - this.a.y <= minHeight) {
            this.a.y = this.center.y - halfMinH;
            this.b.y = this.center.y - halfMinH;
            this.c.y = this.center.y + halfMinH;
            this.d.y = this.center.y + halfMinH;
        }
    }

    /**
     * To string.
     * 
     * @return the string
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ViewRect{");
        sb.append("a").append(this.a);
        sb.append(",b").append(this.b);
        sb.append(",c").append(this.c);
        sb.append(",d").append(this.d);
        sb.append(",center").append(this.center);
        sb.append("}");
        return sb.toString();
    }
}

/*
 * Builds eight paths for a square frame in a 21600-unit shape space: the full background square,
 * an inner square inset by the one adjustment, and four diagonal lines from outer to inner
 * corners. The inner figure is a triangle on the left whose tip points toward a narrow bar on the
 * right. computePaths fills paths, stroked and pathModes at indexes 0 to 7 from the inherited rect
 * and adjustments, then sets textRect to the inner square in pixels.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A square frame with diagonal corner lines and a two-part inner figure.
 */
public final class NotchedFrameShape extends AngleShapeGeometry
{
    @Override
    public int getPathCount()
    {
        return 8;
    }

    @Override
    public int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected boolean allowsHalfTurn()
    {
        return false;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        // Only index 0 exists, matching getAdjustmentCount; any other index throws.
        if (index != 0)
            throw new IndexOutOfBoundsException(Integer.toString(index));
        return 1350; // 1/16 of the 21600 range
    }

    @Override
    protected void computePaths()
    {
        // scratch point, coordinate buffer and transform
        PointF o = new PointF();
        // Six slots cover the longest lineTo calls here, which pass three points.
        float t[] = new float[6];
        Matrix m = new Matrix();
        float sx = rect.width() / 21600f;
        float sy = rect.height() / 21600f;
        // Scale before translate, so shape point (x, y) lands at (x * sx + rect.left, y * sy +
        // rect.top).
        m.preScale(sx, sy);
        m.postTranslate(rect.left, rect.top);
        
        // compute some intermediate values
        float r = adjustments[0];
        float b = 21600f - r;
        float r2 = r + 10800f - 8100f;
        float b2 = b + 8100f - 10800f;
        float d = b2 - r2;
        float b3 = r2 + 3*d/4;
        // d = 16200 - 2r is the inner figure's height; at r = 1350, r2 = 4050, b2 = 17550, d =
        // 13500, b3 = 14175, r3 = 15862.5. At r = 8100, d is 0 and the figure collapses to the
        // centre.
        float r3 = r2 + 7*d/8;

        // compose the return paths

        // background
        Path path = new Path();
        o.set(0, 0);
        stroked[0] = true;
        t[0] = 0;
        t[1] = 0;
        PathOps.moveTo(path, o, t);
        t[0] = 0;
        t[1] = 21600f;
        PathOps.lineTo(path, o, t, 2);            
        t[0] = 21600f;
        t[1] = 0;
        PathOps.relativeLineTo(path, o, t);
        t[0] = 21600f;
        t[1] = 0;
        PathOps.lineTo(path, o, t, 2);
        path.close();
        path.transform(m);
        paths[0] = path;
        pathModes[0] = 0;

        // inner area
        path = new Path();
        o.set(0, 0);
        stroked[1] = true;
        // Inner square (r, r) to (b, b), the same area textRect gets in pixels.
        t[0] = r;
        t[1] = r;
        PathOps.moveTo(path, o, t);
        pathModes[1] = -1;
        t[0] = r;
        t[1] = b;
        t[2] = b;
        t[3] = b;
        t[4] = b;
        t[5] = r;
        PathOps.lineTo(path, o, t, 6);
        path.close();
        path.transform(m);
        paths[1] = path;
        pathModes[1] = 0;

        // top-left corner line
        path = new Path();
        o.set(0, 0);
        stroked[2] = true;
        // Open segment from an outer corner to the matching inner corner; the next three paths do
        // the same for the other corners.
        t[0] = 0;
        t[1] = 0;
        PathOps.moveTo(path, o, t);
        pathModes[2] = -1;
        t[0] = r;
        t[1] = r;
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[2] = path;
        pathModes[2] = 0;

        // bottom-left corner line
        path = new Path();
        o.set(0, 0);
        stroked[3] = true;
        t[0] = 0;
        t[1] = 21600f;
        PathOps.moveTo(path, o, t);
        pathModes[3] = -1;
        t[0] = r;
        t[1] = b;
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[3] = path;
        pathModes[3] = 0;

        // bottom-right corner line
        path = new Path();
        o.set(0, 0);
        stroked[4] = true;
        t[0] = 21600f;
        t[1] = 21600f;
        PathOps.moveTo(path, o, t);
        pathModes[4] = -1;
        t[0] = b;
        t[1] = b;
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[4] = path;
        pathModes[4] = 0;

        // top-right corner line
        path = new Path();
        o.set(0, 0);
        stroked[5] = true;
        t[0] = 21600f;
        t[1] = 0;
        PathOps.moveTo(path, o, t);
        pathModes[5] = -1;
        t[0] = b;
        t[1] = r;
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[5] = path;
        pathModes[5] = 0;

        // inner figure, first part
        path = new Path();
        o.set(0, 0);
        stroked[6] = true;
        // Triangle with its base on x = r2 and its tip at (b3, 10800), three quarters of d in from
        // the figure's left edge.
        t[0] = r2;
        t[1] = r2;
        PathOps.moveTo(path, o, t);
        t[0] = b3;
        t[1] = 10800f;
        t[2] = r2;
        t[3] = b2;
        PathOps.lineTo(path, o, t, 4);
        path.close();
        path.transform(m);
        paths[6] = path;
        pathModes[6] = 3;

        // inner figure, second part
        path = new Path();
        o.set(0, 0);
        stroked[7] = true;
        // Bar from x = r3 to b2, an eighth of d wide, leaving a gap of d / 8 (1687.5 at r = 1350)
        // after the triangle's tip.
        t[0] = r3;
        t[1] = r2;
        PathOps.moveTo(path, o, t);
        t[0] = b2;
        t[1] = r2;
        t[2] = b2;
        t[3] = b2;
        t[4] = r3;
        t[5] = b2;
        PathOps.lineTo(path, o, t, 6);
        path.close();
        path.transform(m);
        paths[7] = path;
        pathModes[7] = 3;

        // adjust the text region delimiters
        textRect.set((int) (r * sx + rect.left), (int) (r * sy + rect.top), (int) (sx * b + rect.left), (int) (sy * b + rect.top));
    }
}

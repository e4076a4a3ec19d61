/*
 * Builds eight paths for a square frame in a 21600-unit shape space: the full background square,
 * an inner square inset by the one adjustment, and four diagonal lines from outer to inner
 * corners. It also draws a five-sided inner figure with one corner cut at 45 degrees, plus an open
 * line marking that cut. computePaths reads the inherited rect and adjustments, fills paths,
 * stroked and pathModes at indexes 0 to 7, and sets textRect to the inner square in pixels.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A square frame with diagonal corner lines and a two-part inner figure.
 */
public final class BeveledFrameShape extends AngleShapeGeometry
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
        // Eight slots because the closed inner figure passes four points, eight values, in one
        // lineTo call.
        float t[] = new float[8];
        Matrix m = new Matrix();
        float sx = rect.width() / 21600f;
        float sy = rect.height() / 21600f;
        // Scale comes before translate, so shape point (x, y) lands at (x * sx + rect.left, y * sy
        // + rect.top); separate sx and sy stretch the square to fill a non-square rect.
        m.preScale(sx, sy);
        m.postTranslate(rect.left, rect.top);
        
        // compute some intermediate values
        float r = adjustments[0];
        float b = 21600f - r;
        float w = r * 1 / 2;
        float r2 = r + 10800f - 8100f;
        float b2 = b + 8100f - 10800f;
        float w2 = r * 3 / 4;
        float r2a = 10800f + w2 - 6075f;
        float b2a = 16875f - w2;
        float r3 = 10800f + w - 4050f;
        float b3 = w + b2a - 4050f;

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
        // Inner square (r, r) to (b, b); at r = 10800 it shrinks to the centre point.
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
        // Open segment from an outer corner to the matching inner corner; with no close call it
        // stays one line, and the next three paths repeat this for the other corners.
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

        // inner figure, closed part
        path = new Path();
        o.set(0, 0);
        stroked[6] = true;
        // The cut edge runs from (b2a, r3) back to (b3, r2); its run and rise both equal 4050 - r
        // / 2, so the cut stays at 45 degrees for any r.
        t[0] = r2a;
        t[1] = r2;
        PathOps.moveTo(path, o, t);
        t[0] = r2a;
        t[1] = b2;
        t[2] = b2a;
        t[3] = b2;
        t[4] = b2a;
        t[5] = r3;
        t[6] = b3;
        t[7] = r2;
        PathOps.lineTo(path, o, t, 8);
        path.close();
        path.transform(m);
        paths[6] = path;
        pathModes[6] = 4;
        
        // inner figure, open part
        path = new Path();
        o.set(0, 0);
        stroked[7] = true;
        // Legs of the right triangle whose hypotenuse is the cut edge of path 6, from (12487.5,
        // 4050) down and across to (15862.5, 7425) at r = 1350.
        t[0] = b3;
        t[1] = r2;
        PathOps.moveTo(path, o, t);
        t[0] = b3;
        t[1] = r3;
        t[2] = b2a;
        t[3] = r3;
        PathOps.lineTo(path, o, t, 4);
        path.transform(m);
        paths[7] = path;
        pathModes[7] = 3;

        // adjust the text region delimiters
        textRect.set((int) (r * sx + rect.left), (int) (r * sy + rect.top), (int) (sx * b + rect.left), (int) (sy * b + rect.top));
    }
}

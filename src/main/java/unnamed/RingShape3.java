/*
 * Builds a closed eight-vertex outline in a 21600-unit space. The four outer vertices are fixed at
 * the edge midpoints, and four inner vertices sit diagonally around the centre at a distance set
 * by adjustments[0]. It maps the outline onto rect with separate x and y scales and sets textRect
 * to the square that the inner vertices span.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset four-point star shape,
 * the ray depth given by the first adjustment.
 */
public final class RingShape3 extends AngleShapeGeometry {

    public RingShape3() { super(); }

    @Override protected final boolean allowsHalfTurn() { return false; }
    @Override public final int getAdjustmentCount() { return 1; }
    @Override public final int getPathCount() { return 1; }
    @Override protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0: return 8100;
            default: throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override protected final void computePaths() {
        final PointF p = new PointF();
        final float[] tmp = new float[14];

        // points are in the 21600 unit space; the matrix maps them onto rect
        final Matrix m = new Matrix();
        final float w = rect.width() / 21600f;
        final float h = rect.height() / 21600f;
        final float l = rect.left;
        final float t = rect.top;
        m.preScale(w, h);
        m.postTranslate(l, t);

        // With the default 8100, gd0 is 2700 and gd1 is about 1909.1, so the inner vertices sit at
        // about 8890.9 and 12709.1; an adjustment of 10800 makes gd0 zero and puts every inner
        // vertex on the centre.
        final float gd0 = 10800 - adjustments[0];
        final float gd1 = 23170f * gd0 / 32768f;
        final float gd3 = 10800 + gd1;
        final float gd4 = 10800 - gd1;

        final Path path = new Path();
        p.set(0, 0);
        stroked[0] = true;
            tmp[0] = 21600;
            tmp[1] = 10800;
            PathOps.moveTo(path, p, tmp);
            tmp[0] = gd3;
            tmp[1] = gd4;
            tmp[2] = 10800;
            tmp[3] = 0;
            tmp[4] = gd4;
            tmp[5] = gd4;
            tmp[6] = 0;
            tmp[7] = 10800;
            tmp[8] = gd4;
            tmp[9] = gd3;
            tmp[10] = 10800;
            tmp[11] = 21600;
            tmp[12] = gd3;
            tmp[13] = gd3;
            // 14 floats are seven points; with the move above they make eight vertices, and
            // close() joins the last one back to (21600, 10800).
            PathOps.lineTo(path, p, tmp, 14);
        path.close();
        path.transform(m);
        paths[0] = path;
        // Uses the same mapping as m, x*w + l and y*h + t, truncated to int.
        textRect.set(
                (int) (l + gd4 * w), (int) (t + gd4 * h),
                (int) (l + gd3 * w), (int) (t + gd3 * h));
    }
}

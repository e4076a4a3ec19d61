/*
 * Builds two outlines on the 21600-unit grid. The first is an open polyline through three points
 * taken from six adjustments. The second is a rectangle over the whole grid whose stroke flag is
 * cleared before closing. computePaths maps both outlines onto the inherited rect with one
 * scale-then-translate matrix and uses the full rect for text.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SixAdjustShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 6;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // Defaults give the vertices (-10080,24300), (-3600,4050) and (-1800,4050). Negative x
        // lies left of the grid, so the polyline starts outside the bounds. Indices beyond 0 to 5
        // throw.
        if (i == 0) {
            return -10080;
        }
        if (i == 1) {
            return 24300;
        }
        if (i == 2) {
            return -3600;
        }
        if (i == 3) {
            return 4050;
        }
        if (i == 4) {
            return -1800;
        }
        if (i != 5) {
            throw new IndexOutOfBoundsException(Integer.toString(i));
        }
        return 4050;
    }

    @Override
    public final int getPathCount() {
        return 2;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected final void computePaths() {
        PointF point = new PointF();
        // The largest batch is the two pairs passed to lineTo, which is four floats.
        float[] points = new float[4];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        matrix.preScale(sx, sy);
        // A grid x of -10080 on a 216-pixel rect starting at 0 maps to -100.8.
        matrix.postTranslate(sl, st);
        float adj3 = adjustments[0];
        float adj4 = adjustments[1];
        float adj5 = adjustments[2];
        float adj6 = adjustments[3];
        float adj7 = adjustments[4];
        float adj8 = adjustments[5];
        float x1 = 0;
        float y1 = 0;
        float x2;
        float x3;
        float x4;
        float x5;
        float x6;
        float y2;
        float y3;
        float y4;
        float y5;
        float y6;

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[0] = true;
            x2 = adj3;
            points[0] = x2;
            y2 = adj4;
            points[1] = y2;

            PathOps.moveTo(path, point, points);
            x3 = adj5;
            points[0] = x3;
            y3 = adj6;
            points[1] = y3;
            x4 = adj7;
            points[2] = x4;
            y4 = adj8;
            points[3] = y4;
            // The count 4 draws through both pairs stored above; the polyline is not closed, and
            // mode -1 is recorded for it.
            PathOps.lineTo(path, point, points, 4);
            pathModes[0] = -1;
            path.transform(matrix);
            paths[0] = path;
        }

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[1] = true;
            x5 = 0;
            points[0] = x5;
            y5 = 0;
            points[1] = y5;

            PathOps.moveTo(path, point, points);
            x6 = 21600;
            points[0] = x6;
            y6 = 0;
            points[1] = y6;
            PathOps.lineTo(path, point, points, 2);
            points[0] = x1;
            points[1] = y1 + 21600;
            PathOps.relativeLineTo(path, point, points);
            // This absolute point is the bottom-left corner, reached after the relative step down
            // the right edge.
            points[0] = x1;
            points[1] = y1 + 21600;
            PathOps.lineTo(path, point, points, 2);
            stroked[1] = false;
            path.close();
            path.transform(matrix);
            paths[1] = path;
        }

        // The text area is the whole rect, unaffected by the polyline.
        textRect.set(rect);
    }
}

/*
 * Builds one closed six-sided outline on the 21600-unit grid from a single adjustment. The outline
 * is scaled and offset onto the inherited rect. Text is placed in the left half of that rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class OnePathShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // Only index 0 exists; its default is 16200.
        if (i != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(i));
        }
        return 16200;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected final void computePaths() {
        PointF point = new PointF();
        float[] points = new float[10];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        matrix.preScale(sx, sy);
        matrix.postTranslate(sl, st);
        float adj3 = adjustments[0];
        float x1 = 0;
        float x2;
        float x3;
        float x4;
        float x5;
        float x6;
        float x7;
        float y2;
        float y3;
        float y4;
        float y5;
        float y6;
        float y7;

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[0] = true;
            x2 = adj3;
            points[0] = x2;
            y2 = 0;
            points[1] = y2;

            PathOps.moveTo(path, point, points);
            x3 = 0;
            points[0] = x3;
            y3 = 0;
            points[1] = y3;
            // Mirrors adj3 across the grid so the left notch point and the top and bottom points
            // stay symmetric.
            x4 = 21600 - adj3;
            points[2] = x4;
            y4 = 10800;
            points[3] = y4;
            x5 = 0;
            points[4] = x5;
            y5 = 21600;
            points[5] = y5;
            x6 = adj3;
            points[6] = x6;
            y6 = 21600;
            points[7] = y6;
            x7 = 21600;
            points[8] = x7;
            y7 = 10800;
            points[9] = y7;
            // With the default 16200 the outline runs (16200,0), (0,0), (5400,10800), (0,21600),
            // (16200,21600), (21600,10800), and closing returns to the start.
            PathOps.lineTo(path, point, points, 10);
            path.close();
            path.transform(matrix);
            paths[0] = path;
        }

        float x8 = 10800;
        float y8 = 21600;
        // Corners are the grid points (0,0) and (10800,21600), scaled, offset and truncated by the
        // int casts; for a rect at the origin 216 by 216 this gives (0,0,108,216).
        textRect.set((int) (sx * x1 + sl), (int) (sy * y3 + st), (int) (sx * x8 + sl), (int) (sy * y8 + st));
    }
}

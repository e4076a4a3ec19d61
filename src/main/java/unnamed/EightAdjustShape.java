/*
 * Builds two outlines on the 21600-unit grid. The first is an open polyline whose four vertices
 * are the eight adjustment values read as x/y pairs. The second is a rectangle over the whole grid
 * whose stroke flag ends cleared. computePaths reads the inherited rect and adjustments and fills
 * paths, stroked, pathModes and textRect, so adjustments must already hold values when it runs.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class EightAdjustShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 8;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // Indices 0 to 7 give the default vertices (23400,24400), (25200,21600), (25200,4050) and
        // (23400,4050); any other index, negative ones included, reaches the exception. Values
        // above 21600 fall outside the grid, so for a rect 216 pixels wide the x value 23400 maps
        // to 234, past its right edge.
        if (i == 0) {
            return 23400;
        }
        if (i == 1) {
            return 24400;
        }
        if (i == 2) {
            return 25200;
        }
        if (i == 3) {
            return 21600;
        }
        if (i == 4) {
            return 25200;
        }
        if (i == 5) {
            return 4050;
        }
        if (i == 6) {
            return 23400;
        }
        if (i != 7) {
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
        float[] points = new float[6];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        // Scaling comes first and translation second, so a grid point maps to (left + x*sx, top +
        // y*sy). For a rect with left 10 and width 216, x 10800 becomes 10 + 108 = 118.
        matrix.preScale(sx, sy);
        matrix.postTranslate(sl, st);
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float adj4 = adjustments[3];
        float adj5 = adjustments[4];
        float adj6 = adjustments[5];
        float adj7 = adjustments[6];
        float adj8 = adjustments[7];
        float x1 = 0;
        float y1 = 0;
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
            // Reset at the start of each outline because the same PointF goes to every PathOps
            // call of both outlines.
            point.set(0, 0);
            stroked[0] = true;
            x2 = adj1;
            points[0] = x2;
            y2 = adj2;
            points[1] = y2;

            PathOps.moveTo(path, point, points);
            x3 = adj3;
            points[0] = x3;
            y3 = adj4;
            points[1] = y3;
            x4 = adj5;
            points[2] = x4;
            y4 = adj6;
            points[3] = y4;
            x5 = adj7;
            points[4] = x5;
            y5 = adj8;
            points[5] = y5;
            // The count 6 covers the three pairs stored just above; this outline is left open.
            PathOps.lineTo(path, point, points, 6);
            pathModes[0] = -1;
            path.transform(matrix);
            paths[0] = path;
        }

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[1] = true;
            x6 = 0;
            points[0] = x6;
            y6 = 0;
            points[1] = y6;

            PathOps.moveTo(path, point, points);
            x7 = 21600;
            points[0] = x7;
            y7 = 0;
            points[1] = y7;
            PathOps.lineTo(path, point, points, 2);
            // x1 and y1 stay 0: the step (0, 21600) goes down the right edge to the bottom-right corner.
            points[0] = x1;
            points[1] = y1 + 21600;
            PathOps.relativeLineTo(path, point, points);
            points[0] = x1;
            points[1] = y1 + 21600;
            // This is the absolute bottom-left corner; closing then returns to the origin.
            PathOps.lineTo(path, point, points, 2);
            stroked[1] = false;
            path.close();
            path.transform(matrix);
            paths[1] = path;
        }

        textRect.set(rect);
    }
}

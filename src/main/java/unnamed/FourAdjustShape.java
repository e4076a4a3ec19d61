/*
 * Builds two outlines on the 21600-unit grid. The first is a single open segment between two
 * points taken from the four adjustments. The second is a rectangle covering the whole grid. Both
 * are mapped onto the inherited rect by one scale-then-translate matrix, and the whole rect
 * becomes the text area.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FourAdjustShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // Defaults put both ends at x -1800, which is left of the grid, running from y 24300
        // (below it) up to y 4050. Any index other than 0 to 3 throws.
        if (i == 0) {
            return -1800;
        }
        if (i == 1) {
            return 24300;
        }
        if (i == 2) {
            return -1800;
        }
        if (i != 3) {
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
        // Every PathOps call here passes a single x/y pair, so two floats are enough.
        float[] points = new float[2];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        // Maps a grid point to (left + x*sx, top + y*sy): for a rect 216 wide starting at 0, the
        // default x -1800 lands at -18.
        matrix.preScale(sx, sy);
        matrix.postTranslate(sl, st);
        float adj2 = adjustments[0];
        float adj3 = adjustments[1];
        float adj4 = adjustments[2];
        float adj5 = adjustments[3];
        float x1 = 0;
        float y1 = 0;
        float x2;
        float x3;
        float x4;
        float x5;
        float y2;
        float y3;
        float y4;
        float y5;

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[0] = true;
            x2 = adj2;
            points[0] = x2;
            y2 = adj3;
            points[1] = y2;

            PathOps.moveTo(path, point, points);
            x3 = adj4;
            points[0] = x3;
            y3 = adj5;
            points[1] = y3;
            // The segment is left open and its mode is set to -1.
            PathOps.lineTo(path, point, points, 2);
            pathModes[0] = -1;
            path.transform(matrix);
            paths[0] = path;
        }

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[1] = true;
            x4 = 0;
            points[0] = x4;
            y4 = 0;
            points[1] = y4;

            PathOps.moveTo(path, point, points);
            x5 = 21600;
            points[0] = x5;
            y5 = 0;
            points[1] = y5;
            PathOps.lineTo(path, point, points, 2);
            points[0] = x1;
            points[1] = y1 + 21600;
            PathOps.relativeLineTo(path, point, points);
            // After the relative step reaches the bottom-right corner, this absolute (0, 21600) is
            // the bottom-left corner, which completes the frame.
            points[0] = x1;
            points[1] = y1 + 21600;
            PathOps.lineTo(path, point, points, 2);
            // Cleared before closing, so this outline is not stroked.
            stroked[1] = false;
            path.close();
            path.transform(matrix);
            paths[1] = path;
        }

        // Text may use the full bounds.
        textRect.set(rect);
    }
}

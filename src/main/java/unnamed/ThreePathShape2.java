/*
 * Builds three outlines on the 21600-unit grid from one adjustment that sets the height of a
 * curved top band. The first is a closed body with quadrant curves at top and bottom. The second
 * is an open curve across the band. The third is a closed top cap. All three are scaled onto the
 * inherited rect, each gets its own mode value, and text goes between the band and the lower
 * straight sides.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreePathShape2 extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        if (i != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(i));
        }
        // Only index 0 exists; its default 5400 is the band depth.
        return 5400;
    }

    @Override
    public final int getPathCount() {
        return 3;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected final void computePaths() {
        PointF point = new PointF();
        float[] points = new float[4];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        matrix.preScale(sx, sy);
        matrix.postTranslate(sl, st);
        float adj1 = adjustments[0];
        // y1 is half the band depth and y2 is its mirror from the bottom; with 5400 these are 2700
        // and 18900.
        float y1 = 1.0f * adj1 / 2;
        float y2 = 21600 - y1;
        float c = 10800;

        {
            // Closed body: from the top middle, a quadrant to the left side at y1, straight down
            // to y2, quadrants through the bottom middle to the right side at y2, up to y1, and a
            // quadrant back to the top middle.
            Path path = new Path();
            point.set(0, 0);
            stroked[0] = true;
            points[0] = c;
            points[1] = 0;
            PathOps.moveTo(path, point, points);
            points[0] = 0;
            points[1] = y1;
            PathOps.quadrantX(path, point, points, 2);
            points[0] = 0;
            points[1] = y2;
            PathOps.lineTo(path, point, points, 2);
            points[0] = c;
            points[1] = 21600;
            points[2] = 21600;
            points[3] = y2;
            PathOps.quadrantY(path, point, points, 4);
            points[0] = 21600;
            points[1] = y1;
            PathOps.lineTo(path, point, points, 2);
            points[0] = c;
            points[1] = 0;
            PathOps.quadrantY(path, point, points, 2);
            path.close();
            path.transform(matrix);
            paths[0] = path;
            pathModes[0] = 0;
        }

        {
            // Open curve from the left at y1 through (10800, adj1) to the right at y1; the 4-float
            // call takes both pairs.
            Path path = new Path();
            point.set(0, 0);
            stroked[1] = true;
            points[0] = 0;
            points[1] = y1;
            PathOps.moveTo(path, point, points);
            points[0] = c;
            points[1] = adj1;
            points[2] = 21600;
            points[3] = y1;
            PathOps.quadrantY(path, point, points, 4);
            pathModes[1] = -1;
            path.transform(matrix);
            paths[1] = path;
            // This assignment replaces the -1 stored above, so the value left for this outline is
            // 0.
            pathModes[1] = 0;
        }

        {
            // Closed cap: the top-left quadrant, the same lower curve as the second outline, and a
            // quadrant back to the top middle, bounded by y 0 and adj1.
            Path path = new Path();
            point.set(0, 0);
            stroked[2] = true;
            points[0] = c;
            points[1] = 0;
            PathOps.moveTo(path, point, points);
            points[0] = 0;
            points[1] = y1;
            PathOps.quadrantX(path, point, points, 2);
            points[0] = c;
            points[1] = adj1;
            points[2] = 21600;
            points[3] = y1;
            PathOps.quadrantY(path, point, points, 4);
            points[0] = c;
            points[1] = 0;
            PathOps.quadrantY(path, point, points, 2);
            path.close();
            path.transform(matrix);
            paths[2] = path;
            pathModes[2] = 2;
        }

        // Spans the full width from y adj1 to y2; the defaults on a rect 216 high at the origin
        // give the vertical range 54 to 189.
        textRect.set((int) (sx * 0 + sl), (int) (sy * adj1 + st), (int) (sx * 21600 + sl), (int) (sy * y2 + st));
    }
}

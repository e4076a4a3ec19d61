/*
 * Builds one fixed closed outline in a 21600-unit square and scales it into rect. No adjustments
 * are read. The outline is a chain of PathOps calls that share the previousPoint state, mixing
 * lineTo, relativeLineTo, quadrantY and quadrantX, so each call continues from wherever the
 * previous one left off. The text box is a fixed region in the lower left.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Star burst shape.</p>
 */
public final class StarBurstShape2 extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 0;
    }

    /**
     * There are no adjustments, so every index is out of range and this always throws.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected void computePaths() {
        PointF previousPoint = new PointF();
        // Four slots cover the largest single call, the first quadrantY with two points.
        float[] points = new float[4];
        Matrix scaler = new Matrix();
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            // The path starts at (15662, 14285) and goes to (21600, 8310). The order of calls
            // matters: relativeLineTo and the quadrant calls depend on previousPoint, which each
            // earlier call leaves behind.
            points[0] = 15662F;
            points[1] = 14285F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = 21600F;
            points[1] = 8310F;
            PathOps.lineTo(path, previousPoint, points, 2);
            // The pair (-2970, 0) goes to relativeLineTo together with the current previousPoint
            // rather than as a plain point.
            points[0] = -2970F;
            points[1] = 0;
            PathOps.relativeLineTo(path, previousPoint, points);
            // This quadrantY call receives two points, (9250, 0) and (0, 8485), so its count is 4.
            points[0] = 9250F;
            points[1] = 0;
            points[2] = 0;
            points[3] = 8485F;
            PathOps.quadrantY(path, previousPoint, points, 4);
            // The outline continues to the bottom-left corner, then passes the pair (6110, 0) to
            // relativeLineTo.
            points[0] = 0;
            points[1] = 21600F;
            PathOps.lineTo(path, previousPoint, points, 2);
            points[0] = 6110F;
            points[1] = 0;
            PathOps.relativeLineTo(path, previousPoint, points);
            points[0] = 6110F;
            points[1] = 8310F;
            PathOps.lineTo(path, previousPoint, points, 2);
            // From (6110, 8310) there is a single-point quadrantY to (8907, 5842), a line to
            // (9725, 5842), and a quadrantX to (12520, 8310). A final line to (9725, 8310)
            // follows, and close() then joins back to the start.
            points[0] = 8907F;
            points[1] = 5842F;
            PathOps.quadrantY(path, previousPoint, points, 2);
            points[0] = 9725F;
            points[1] = 5842F;
            PathOps.lineTo(path, previousPoint, points, 2);
            points[0] = 12520F;
            points[1] = 8310F;
            PathOps.quadrantX(path, previousPoint, points, 2);
            points[0] = 9725F;
            points[1] = 8310F;
            PathOps.lineTo(path, previousPoint, points, 2);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // Fixed text box from (0, 8310) to (6110, 21600), scaled like the path.
            textRect.set(
                    (int)(0 * xScale + xTranslate),
                    (int)(8310F * yScale + yTranslate),
                    (int)(6110F * xScale + xTranslate),
                    (int)(21600F * yScale + yTranslate));
        }
    }
}

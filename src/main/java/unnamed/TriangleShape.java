/*
 * Builds one fixed closed outline in a 21600-unit square from a sequence of PathOps calls that
 * share previousPoint, then scales it into rect. There are no adjustments, and the text box is the
 * whole rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Triangle shape.</p>
 */
public final class TriangleShape extends AngleShapeGeometry {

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
        float[] points = new float[2];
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

            // The path starts at (0, 0) and goes to the bottom-left corner. The pair (21600, 0)
            // then goes to relativeLineTo together with previousPoint, and the path ends with a
            // line to (21600, 0) before close().
            points[0] = 0;
            points[1] = 0;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = 0;
            points[1] = 21600F;
            PathOps.lineTo(path, previousPoint, points, 2);
            points[0] = 21600F;
            points[1] = 0;
            PathOps.relativeLineTo(path, previousPoint, points);
            points[0] = 21600F;
            points[1] = 0;
            PathOps.lineTo(path, previousPoint, points, 2);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box is the full rect, without design-unit scaling.
            textRect.set(rect);
        }
    }
}

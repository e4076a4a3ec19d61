/*
 * Builds one closed four-sided outline in a 21600-unit square. It spans the full width at the top
 * and is narrowed at the bottom by adjustments[0] on each side. It is then scaled into rect, with
 * a fixed inset text box.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Trapezoid shape.</p>
 */
public final class TrapezoidShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 1;
    }

    /**
     * The default inset of 5400 leaves a bottom edge from 5400 to 16200, half the top width.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 5400;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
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
        float[] points = new float[6];
        Matrix scaler = new Matrix();
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        float adj1 = adjustments[0];
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            // The vertices are (0, 0), (adj1, 21600), (21600 - adj1, 21600) and (21600, 0). An
            // inset of 10800 collapses the bottom edge to a single point.
            points[0] = 0;
            points[1] = 0;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = adj1;
            points[1] = 21600F;
            points[2] = 21600F - adj1;
            points[3] = 21600F;
            points[4] = 21600F;
            points[5] = 0;
            PathOps.lineTo(path, previousPoint, points, 6);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box is fixed at x 3600..18000 and y 1800..19800 and does not follow adj1.
            textRect.set(
                    (int)(3600F * xScale + xTranslate),
                    (int)(1800F * yScale + yTranslate),
                    (int)(18000F * xScale + xTranslate),
                    (int)(19800F * yScale + yTranslate));
        }
    }
}

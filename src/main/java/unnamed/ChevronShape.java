/*
 * Builds one closed, left-right symmetric outline in a 21600-unit square with a peak at the top
 * centre and another at the bottom centre. A central column inset by adjustments[0] joins two wide
 * bars at heights adjustments[1] and its mirror. computePaths fills the coordinate buffer, hands
 * it to PathOps, scales the closed path into rect, and derives textRect from the same values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Chevron shape.</p>
 */
public final class ChevronShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 5400;

        case 1:
            return 4320;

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
        float[] points = new float[18];
        Matrix scaler = new Matrix();
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        // Mirrors of the adjustments about the far edges keep the outline symmetric; with the
        // defaults, y1 = 17280 and x1 = 16200.
        float y1 = 21600F - adj2;
        float x1 = 21600F - adj1;
        // With the defaults, y3 = 4320 - 4320*5400/10800 = 2160 and y3Swap = 19440.
        float y3 = 0 + adj2 - adj2 * adj1 / 10800F;
        float y3Swap = 21600F - y3;
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            // There are ten vertices: the top peak, out to the right at adj2, in to the column at
            // x1, down to y1, out again, the bottom peak, then the mirrored left side back up to
            // (0, adj2).
            points[0] = 10800F;
            points[1] = 0;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = 21600F;
            points[1] = adj2;
            points[2] = x1;
            points[3] = adj2;
            points[4] = x1;
            points[5] = y1;
            points[6] = 21600F;
            points[7] = y1;
            points[8] = 10800F;
            points[9] = 21600F;
            points[10] = 0;
            points[11] = y1;
            points[12] = adj1;
            points[13] = y1;
            points[14] = adj1;
            points[15] = adj2;
            points[16] = 0;
            points[17] = adj2;
            // The count 18 tells lineTo how many buffer entries hold coordinates, which is nine
            // points after the start.
            PathOps.lineTo(path, previousPoint, points, 18);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box spans the column's width and runs from y3 to its mirror y3Swap.
            textRect.set(
                    (int)(adj1 * xScale + xTranslate),
                    (int)(y3 * yScale + yTranslate),
                    (int)(x1 * xScale + xTranslate),
                    (int)(y3Swap * yScale + yTranslate));
        }
    }
}

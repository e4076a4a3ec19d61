/*
 * Builds one closed outline in a 21600-unit design square and maps it onto rect. The outline has a
 * horizontal band at height adjustments[0], a narrower vertical stem inset by adjustments[1] on
 * each side, and a peak at the top centre. computePaths fills a reused coordinate buffer, passes
 * it to PathOps, closes and scales the path, then derives textRect from the same values using the
 * same scaling.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Arrow shape.</p>
 */
public final class ArrowShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    /**
     * Index must be below getAdjustmentCount(); 5400 is a quarter of the 21600 span.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 5400;

        case 1:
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
        float[] points = new float[12];
        Matrix scaler = new Matrix();
        // Design units run from 0 to 21600 on each axis. For a rect 216 pixels wide, xScale is
        // 0.01, so 10800 lands 108 pixels right of rect.left.
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        // Scaling is applied before translation, which matches the manual "value * scale +
        // translate" mapping used for textRect below.
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float x2 = 21600F - adj2;
        // With the defaults 5400/5400, y2 = 5400 - 5400*5400/10800 = 2700.
        float y2 = 0 + adj1 - adj1 * adj2 / 10800F;
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            points[0] = 0;
            points[1] = adj1;
            PathOps.moveTo(path, previousPoint, points);
            // Six more vertices follow the start: down the stem's left side at adj2, across the
            // bottom to x2, up to the band, out to the right edge, and to the peak at (10800, 0).
            // close() then returns to (0, adj1).
            points[0] = adj2;
            points[1] = adj1;
            points[2] = adj2;
            points[3] = 21600F;
            points[4] = x2;
            points[5] = 21600F;
            points[6] = x2;
            points[7] = adj1;
            points[8] = 21600F;
            points[9] = adj1;
            points[10] = 10800F;
            points[11] = 0;
            PathOps.lineTo(path, previousPoint, points, 12);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box covers the stem's width, from y2 to the bottom edge. The int casts
            // truncate each edge.
            textRect.set(
                    (int)(adj2 * xScale + xTranslate),
                    (int)(y2 * yScale + yTranslate),
                    (int)(x2 * xScale + xTranslate),
                    (int)(21600F * yScale + yTranslate));
        }
    }
}

/*
 * Builds one closed outline in a 21600-unit square: a full-width block from height adjustments[0]
 * to the bottom, topped by a raised section with a pointed top. adjustments[3] sets the inset of
 * the raised section's sides, adjustments[1] the inset of its shoulders, and adjustments[2] the
 * height of the shoulders. computePaths fills the coordinate buffer, passes it to PathOps, scales
 * the closed path into rect, and sets textRect over the block.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Notched arrow shape.</p>
 */
public final class NotchedArrowShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 4;
    }

    /**
     * Indices 0 to 3 give the block top (7200), the shoulder inset (5400), the shoulder height
     * (3600) and the side inset (8100).
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 7200;

        case 1:
            return 5400;

        case 2:
            return 3600;

        case 3:
            return 8100;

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
        float[] points = new float[20];
        Matrix scaler = new Matrix();
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float adj4 = adjustments[3];
        // Mirrored insets keep the raised part centred; with the defaults, adj2Swap = 16200 and
        // adj4Swap = 13500.
        float adj2Swap = 21600F - adj2;
        float adj4Swap = 21600F - adj4;
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            points[0] = 0;
            points[1] = adj1;
            PathOps.moveTo(path, previousPoint, points);
            // From (0, adj1), the outline runs in to adj4, up to the shoulder at adj3, out to
            // adj2, up to the peak (10800, 0), then down the mirrored side. It finishes at the
            // right edge and the bottom corners, which is ten points and twenty values.
            points[0] = adj4;
            points[1] = adj1;
            points[2] = adj4;
            points[3] = adj3;
            points[4] = adj2;
            points[5] = adj3;
            points[6] = 10800F;
            points[7] = 0;
            points[8] = adj2Swap;
            points[9] = adj3;
            points[10] = adj4Swap;
            points[11] = adj3;
            points[12] = adj4Swap;
            points[13] = adj1;
            points[14] = 21600F;
            points[15] = adj1;
            points[16] = 21600F;
            points[17] = 21600F;
            points[18] = 0;
            points[19] = 21600F;
            PathOps.lineTo(path, previousPoint, points, 20);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box spans the full width, from the block top adj1 to the bottom edge.
            textRect.set(
                    (int)(0 * xScale + xTranslate),
                    (int)(adj1 * yScale + yTranslate),
                    (int)(21600F * xScale + xTranslate),
                    (int)(21600F * yScale + yTranslate));
        }
    }
}

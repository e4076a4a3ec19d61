/*
 * Builds one closed outline in a 21600-unit square: a full-width band between adjustments[0] and
 * its mirror, with a pointed section above and a matching one below. adjustments[3] sets the side
 * inset of those sections, adjustments[1] the shoulder inset, and adjustments[2] the shoulder
 * height, mirrored for the bottom. computePaths fills a 34-value buffer, passes it to PathOps,
 * scales the closed path into rect, and sets textRect over the band.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Step shape.</p>
 */
public final class StepShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 4;
    }

    /**
     * The defaults are band top 5400, shoulder inset 5400, shoulder height 2700 and side inset
     * 8100.
     */
    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 5400;

        case 1:
            return 5400;

        case 2:
            return 2700;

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
        float[] points = new float[34];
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
        // Each Swap value mirrors an adjustment about 21600. With the defaults, adj1Swap =
        // adj2Swap = 16200, adj3Swap = 18900 and adj4Swap = 13500.
        float adj2Swap = 21600F - adj2;
        float adj4Swap = 21600F - adj4;
        float adj1Swap = 21600F - adj1;
        float adj3Swap = 21600F - adj3;
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[0] = true;

            // The top half from (0, adj1) to (21600, adj1) rises to the peak at (10800, 0).
            points[0] = 0;
            points[1] = adj1;
            PathOps.moveTo(path, previousPoint, points);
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
            // The bottom half repeats the same steps with mirrored values, down to the lower peak
            // at (10800, 21600) and back to (0, adj1Swap). That gives seventeen points after the
            // start, and close() joins the last one to the first.
            points[17] = adj1Swap;
            points[18] = adj4Swap;
            points[19] = adj1Swap;
            points[20] = adj4Swap;
            points[21] = adj3Swap;
            points[22] = adj2Swap;
            points[23] = adj3Swap;
            points[24] = 10800F;
            points[25] = 21600F;
            points[26] = adj2;
            points[27] = adj3Swap;
            points[28] = adj4;
            points[29] = adj3Swap;
            points[30] = adj4;
            points[31] = adj1Swap;
            points[32] = 0;
            points[33] = adj1Swap;
            // The count 34 must match the number of filled entries; a smaller value would drop the
            // trailing vertices.
            PathOps.lineTo(path, previousPoint, points, 34);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            // The text box spans the full width and covers only the band between adj1 and
            // adj1Swap.
            textRect.set(
                    (int)(0 * xScale + xTranslate),
                    (int)(adj1 * yScale + yTranslate),
                    (int)(21600F * xScale + xTranslate),
                    (int)(adj1Swap * yScale + yTranslate));
        }
    }
}

/*
 * Builds nine separate closed paths in a 21600-unit square and scales each into rect. Eight are
 * triangles placed around the centre: each has its tip on an edge midpoint or near a corner and a
 * base set back toward the centre. The ninth is a central figure traced by PathOps.quadrantX
 * through four points at distance 10800 - adjustments[0] from the centre. Every base coordinate
 * derives from that one adjustment through the chain x1 → y21/y22 → x21/x22 → y3, so a single
 * value resizes all nine pieces together.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * <p>Shape built from nine filled paths.</p>
 */
public final class NineSegmentCornerShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 1;
    }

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
        return 9;
    }

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected void computePaths() {
        PointF previousPoint = new PointF();
        // Eight slots are enough for the central figure; each triangle uses only the first four.
        float[] points = new float[8];
        Matrix scaler = new Matrix();
        float xScale = rect.width() / 21600F;
        float yScale = rect.height() / 21600F;
        float xTranslate = rect.left;
        float yTranslate = rect.top;
        scaler.preScale(xScale, yScale);
        scaler.postTranslate(xTranslate, yTranslate);
        float adj1 = adjustments[0];
        // x1 is the distance from the centre to the central figure's points; the default 5400
        // gives 5400.
        float x1 = 10800F - adj1;
        // 23170 / 32768 approximates sqrt(2) / 2
        float y1 = x1 * 23170F / 32768F;
        // xc and yc give the text box edges, centred at 10800 with half-width y1. With the default
        // adjustment, y1 ≈ 3818, so the box spans about 6982..14618 on both axes.
        float xc = 10800F + y1 - 0;
        float yc = 10800F - y1;
        // With the default adjustment, y21 ≈ (10800 - 4988.9) * 0.75 ≈ 4358 and y22 ≈ (10800 -
        // 2066.5) * 0.75 ≈ 6550.
        float y21 = (10800F - 30274F * x1 / 32768F) * 3F / 4F;
        float y22 = (10800F - 12540F * x1 / 32768F) * 3F / 4F;
        // Adding the fixed 791 gives x21 ≈ 5149 and x22 ≈ 7341 with the default adjustment; y3 ≈
        // 9250.
        float x21 = 791F + y21 - 0;
        float x22 = 791F + y22 - 0;
        float y3 = y22 + 2700F - 0;
        // The Swap values mirror each coordinate about 21600, so each triangle on one side has a
        // partner on the opposite side.
        float y21Swap = 21600F - y21;
        float x21Swap = 21600F - x21;
        float x22Swap = 21600F - x22;
        float y3Swap = 21600F - y3;
        float adj1Swap = 21600F - adj1;
        {
            Path path = new Path();
            // previousPoint is reset before every path, so each path starts PathOps from the same
            // state instead of the previous path's last point.
            previousPoint.set(0, 0);
            stroked[0] = true;

            // This triangle has its tip at the right edge midpoint and its base on x = y21Swap,
            // running from y3 to y3Swap.
            points[0] = 21600F;
            points[1] = 10800F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = y21Swap;
            points[1] = y3;
            points[2] = y21Swap;
            points[3] = y3Swap;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[0] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[1] = true;

            // Tip near the top-right corner; the base vertices use the mirrored x21/x22 pairs.
            points[0] = 18436F;
            points[1] = 3163F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = x22Swap;
            points[1] = x21;
            points[2] = x21Swap;
            points[3] = x22;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[1] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[2] = true;

            // Tip at the top edge midpoint; base on y = y21 from x = y3 to y3Swap.
            points[0] = 10800F;
            points[1] = 0;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = y3;
            points[1] = y21;
            points[2] = y3Swap;
            points[3] = y21;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[2] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[3] = true;

            // Tip near the top-left corner; the base vertices swap the x21/x22 pair between x and
            // y.
            points[0] = 3163F;
            points[1] = 3163F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = x21;
            points[1] = x22;
            points[2] = x22;
            points[3] = x21;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[3] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[4] = true;

            // Tip at the left edge midpoint; base on x = y21.
            points[0] = 0;
            points[1] = 10800F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = y21;
            points[1] = y3Swap;
            points[2] = y21;
            points[3] = y3;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[4] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[5] = true;

            // Tip near the bottom-left corner.
            points[0] = 3163F;
            points[1] = 18436F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = x22;
            points[1] = x21Swap;
            points[2] = x21;
            points[3] = x22Swap;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[5] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[6] = true;

            // Tip at the bottom edge midpoint; base on y = y21Swap.
            points[0] = 10800F;
            points[1] = 21600F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = y3Swap;
            points[1] = y21Swap;
            points[2] = y3;
            points[3] = y21Swap;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[6] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[7] = true;

            // Tip near the bottom-right corner; it mirrors the top-left triangle through the
            // centre.
            points[0] = 18436F;
            points[1] = 18436F;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = x21Swap;
            points[1] = x22Swap;
            points[2] = x22Swap;
            points[3] = x21Swap;
            PathOps.lineTo(path, previousPoint, points, 4);

            path.close();
            path.transform(scaler);
            paths[7] = path;
        }
        {
            Path path = new Path();
            previousPoint.set(0, 0);
            stroked[8] = true;

            // The central figure starts at the top point (10800, adj1) and visits the left, bottom
            // and right points before returning to the top; the count 8 covers these four points.
            points[0] = 10800F;
            points[1] = adj1;
            PathOps.moveTo(path, previousPoint, points);
            points[0] = adj1;
            points[1] = 10800F;
            points[2] = 10800F;
            points[3] = adj1Swap;
            points[4] = adj1Swap;
            points[5] = 10800F;
            points[6] = 10800F;
            points[7] = adj1;
            PathOps.quadrantX(path, previousPoint, points, 8);

            path.close();
            path.transform(scaler);
            paths[8] = path;
        }
        {
            // The same xc/yc pair is used on both axes, so the text box is a square in design
            // units.
            textRect.set(
                    (int)(yc * xScale + xTranslate),
                    (int)(yc * yScale + yTranslate),
                    (int)(xc * xScale + xTranslate),
                    (int)(xc * yScale + yTranslate));
        }
    }
}

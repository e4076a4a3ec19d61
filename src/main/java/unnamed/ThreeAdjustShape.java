/*
 * Builds one closed outline from three adjustments: two angle values and a radius. angleEllipse
 * arcs are drawn around the grid centre, then a polyline of five points follows the direction
 * adj2. Each of those points is the centre plus projectX/projectY of some radius along adj2. The
 * result is scaled onto the inherited rect, and a fixed centred square is used for text.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreeAdjustShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // Any index other than 0 to 2 throws; index 2 defaults to 5400, which is used as a radius
        // below.
        if (i == 0) {
            return -5796480;
        }
        if (i == 1) {
            return 0;
        }
        if (i != 2) {
            throw new IndexOutOfBoundsException(Integer.toString(i));
        }
        return 5400;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected final void computePaths() {
        PointF point = new PointF();
        float[] points = new float[12];
        Matrix matrix = new Matrix();
        // shape coordinates are given on a 21600 x 21600 grid
        float sx = rect.width() / 21600.0F;
        float sy = rect.height() / 21600.0F;
        float sl = rect.left;
        float st = rect.top;
        matrix.preScale(sx, sy);
        matrix.postTranslate(sl, st);
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float c = 10800;
        // The difference adj2 - adj1 is kept as is when positive. Otherwise AG uses the addAngles
        // result, which is always computed but only used in that case.
        float ag_0 = 0 + adj2 - adj1;
        float ag_2 = 0 - adj2;
        float AG = addAngles(ag_0, 360, 0);
        if (ag_0 > 0) AG = ag_0;
        float AG_2 = 0 - AG;
        float ag_4 = 0 - adj1;
        // With the default adj3 of 5400, r1 is 2700, so the inner point lies 2700 units from the
        // centre.
        float r1 = 0 + adj3 - 2700;
        float dx1 = projectX(r1, adj2);
        float dy1 = projectY(r1, adj2);
        float dx2 = projectX(13500, adj2);
        float dy2 = projectY(13500, adj2);
        float x1 = c + dx1 - 0;
        float y1 = c + dy1 - 0;
        float x2 = dx2 + c - 0;
        float y2 = dy2 + c - 0;
        // Halfway through adj3 plus 5400; the default 5400 gives 2700 + 5400 = 8100.
        float rMid = 1.0f * adj3 / 2 + 5400 - 0;
        float dxMid = projectX(rMid, adj2);
        float dyMid = projectY(rMid, adj2);
        float xMid = dxMid + c - 0;
        // The tip combines the offsets at r1 and rMid with the centre-shifted xMid, crossing x and
        // y terms, so it sits off the adj2 line.
        float xTip = dy1 + xMid - dyMid;
        float yTip = xMid + dyMid - dx1;
        float dx3 = projectX(10800, adj2);
        float dy3 = projectY(10800, adj2);
        float dx4 = projectX(adj3, adj2);
        float dy4 = projectY(adj3, adj2);
        float x3 = dx3 + c - 0;
        float y3 = dy3 + c - 0;
        float x4 = dx4 + c - 0;
        float y4 = dy4 + c - 0;
        projectX(rMid, adj1);
        projectY(rMid, adj1);
        float midAngle = (adj1 + adj2) / 2;
        float wrappedMidAngle = addAngles(midAngle, 180, 0);
        if (!(ag_0 > 0)) {
            midAngle = wrappedMidAngle;
        }
        projectX(10800, midAngle);
        projectY(10800, midAngle);
        projectX(adj3, midAngle);
        projectY(adj3, midAngle);

        {
            Path path = new Path();
            point.set(0, 0);
            stroked[0] = true;
            // Two groups of six floats: the centre (10800,10800), a pair of equal values (adj3 in
            // the first group, 10800 in the second) and two angle values. The second group's
            // angles are the negations ag_4 and AG_2.
            points[0] = c;
            points[1] = c;
            points[2] = adj3;
            points[3] = adj3;
            points[4] = ag_2;
            points[5] = AG;
            points[6] = c;
            points[7] = c;
            points[8] = c;
            points[9] = c;
            points[10] = ag_4;
            points[11] = AG_2;
            PathOps.angleEllipse(path, point, points, 12);
            // The five points visit radii 10800, 13500, the tip, r1 and adj3 in order, and closing
            // joins the last back to the path start.
            points[0] = x3;
            points[1] = y3;
            points[2] = x2;
            points[3] = y2;
            points[4] = xTip;
            points[5] = yTip;
            points[6] = x1;
            points[7] = y1;
            points[8] = x4;
            points[9] = y4;
            PathOps.lineTo(path, point, points, 10);
            path.close();
            path.transform(matrix);
            paths[0] = path;
            // The square runs from 3163 to 18437 on both axes, 7637 units either side of the
            // centre; on a 216-pixel rect at the origin this truncates to (31,31,184,184).
            textRect.set((int) (sx * 3163 + sl), (int) (sy * 3163 + st), (int) (sx * 18437 + sl),
                    (int) (sy * 18437 + st));
        }
    }
}

/*
 * Builds one closed nine-point outline on a 21600-unit grid and scales it separately on each axis
 * into rect. adj0 and adj1 set x positions and, through bottomAdj and adj1bottom, a lower edge.
 * The third adjustment sets the y of the horizontal edge shared by several points. The text
 * rectangle is the band from x=0 to adj1 between adj1bottom and the bottom edge.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreeAdjustShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 9257;
            case 1:
                return 18514;
            case 2:
                return 7200;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final void computePaths() {
        final PointF xy    = new PointF();
        final float[]     xy8        = new float[16];
        final Matrix      m          = new Matrix();
        final float       scaleX     = rect.width() / 21600f;
        final float       scaleY     = rect.height() / 21600f;
        final float       translateX = rect.left;
        final float       translateY = rect.top;

        m.preScale(scaleX, scaleY);
        m.postTranslate(translateX, translateY);

        // Define needed values from adjustments
        final float adj0        = adjustments[0];
        final float adj1        = adjustments[1];
        final float adj1_top    = adjustments[2];
        // With the defaults, bottomAdj is 21600 + 9257 - 18514 = 12343, and adj1bottom is 21600 *
        // 12343 / 18514, about 14400.4.
        final float bottomAdj   = 21600 + adj0 - adj1;
        // In float arithmetic an adj1 of 0 makes this division infinite, or NaN when bottomAdj is
        // also 0.
        final float adj1bottom  = 21600 * bottomAdj / adj1;

        // Initialize paths and build path commands
        Path p;

        p = paths[0] = new Path();
        xy.set(0, 0);
        stroked[0] = true;
        // The start is halfway between adj0 and 21600 on the top edge, at (10800 + 9257/2, 0) =
        // (15428.5, 0) with the defaults.
        xy8[0] = 10800 + adj0 * 1 / 2;
        xy8[1] = 0;
        PathOps.moveTo(p, xy, xy8);
        xy8[0] = adj0;
        xy8[1] = adj1_top;
        xy8[2] = bottomAdj;
        xy8[3] = adj1_top;
        xy8[4] = bottomAdj;
        xy8[5] = adj1bottom;
        xy8[6] = 0;
        xy8[7] = adj1bottom;
        xy8[8] = 0;
        xy8[9] = 21600;
        xy8[10] = adj1;
        xy8[11] = 21600;
        xy8[12] = adj1;
        xy8[13] = adj1_top;
        xy8[14] = 21600;
        xy8[15] = adj1_top;
        // The sixteen values alternate x and y for eight more corners; close() joins (21600,
        // adj1_top) back to the start.
        PathOps.lineTo(p, xy, xy8, 16);
        p.close();

        // Transform paths
        for (int i = 0; i < 1; ++i) {
            // The text rectangle below repeats this transform's arithmetic itself, so it is
            // already in pixels and does not depend on the paths.
            p = paths[i];
            p.transform(m);
        }

        // Compute the text rectangle
        textRect.set((int) (translateX + scaleX * 0),
                     (int) (translateY + scaleY * adj1bottom),
                     (int) (translateX + scaleX * adj1),
                     (int) (translateY + scaleY * 21600));
    }
}

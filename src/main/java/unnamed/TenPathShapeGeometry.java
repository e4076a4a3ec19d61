/*
 * Builds ten paths on a 21600-unit grid, scaled separately on each axis. They are a closed outer
 * outline, a closed inner rectangle inset by adj0, four segments from outer to inner corners, a
 * closed six-point figure and three short segments. The figure and segments are placed from leftX,
 * rightX and fractions of the span between them, all derived from adj0. Paths are built in shape
 * units and transformed into rect together, and the text rectangle is set to the inner rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TenPathShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    /**
     * Index 0 is the inset of the inner rectangle; the default 1350 puts it at 1350..20250 and
     * also fixes where the figure sits.
     */
    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 1350;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public final int getPathCount() {
        return 10;
    }

    @Override
    protected final void computePaths() {
        final PointF xy    = new PointF();
        final float[]     xy6        = new float[10];
        final Matrix      m          = new Matrix();
        final float       scaleX     = rect.width() / 21600f;
        final float       scaleY     = rect.height() / 21600f;
        final float       translateX = rect.left;
        final float       translateY = rect.top;

        m.preScale(scaleX, scaleY);
        m.postTranslate(translateX, translateY);

        // Define needed values from adjustments
        final float adj0      = adjustments[0];
        final float bottomAdj = 21600 - adj0;
        // leftX reduces to adj0 + 2700 and rightX to 21600 - adj0 - 2700, so the figure stays 2700
        // units inside the inner rectangle. With the default they are 4050 and 17550.
        final float leftX     = 10800 + adj0 - 8100;
        final float rightX    = 8100 + bottomAdj - 10800;
        // horzAdj equals 16200 - 2*adj0, which is 13500 at the default. It reaches zero at adj0 =
        // 8100 and goes negative past that, swapping left and right.
        final float horzAdj   = rightX - leftX;
        // These values are fractions of horzAdj offset from leftX and serve as both x and y
        // coordinates. At the default they are y1 5737.5, y2 8268.75, y3 13331.25, y4 15862.5, y5
        // 12487.5 and y7 14175.
        final float y1        = 1 * horzAdj / 8 + leftX;
        final float y2        = 5 * horzAdj / 16 + leftX;
        final float y3        = 11 * horzAdj / 16 + leftX;
        final float y4        = horzAdj * 7 / 8 + leftX;
        final float y5        = 5 * horzAdj / 8 + leftX;
        final float y7        = 3 * horzAdj / 4 + leftX;

        // Initialize paths and build path commands
        Path p;

        // Paths 0 to 5 are the closed outer outline and the closed inner rectangle from (adj0,
        // adj0) to (bottomAdj, bottomAdj). After them come four open segments from each outer
        // corner to its inner corner.
        p = paths[0] = new Path();
        xy.set(0, 0);
        stroked[0] = true;
        xy6[0] = 0;
        xy6[1] = 0;
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = 0;
        xy6[1] = 21600;
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = 21600;
        xy6[1] = 0;
        PathOps.relativeLineTo(p, xy, xy6);
        xy6[0] = 21600;
        xy6[1] = 0;
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[0] = 0;

        p = paths[1] = new Path();
        xy.set(0, 0);
        stroked[1] = true;
        xy6[0] = adj0;
        xy6[1] = adj0;
        PathOps.moveTo(p, xy, xy6);
        pathModes[1] = -1;
        xy6[0] = adj0;
        xy6[1] = bottomAdj;
        xy6[2] = bottomAdj;
        xy6[3] = bottomAdj;
        xy6[4] = bottomAdj;
        xy6[5] = adj0;
        PathOps.lineTo(p, xy, xy6, 6);
        p.close();
        pathModes[1] = 0;

        p = paths[2] = new Path();
        xy.set(0, 0);
        stroked[2] = true;
        xy6[0] = 0;
        xy6[1] = 0;
        PathOps.moveTo(p, xy, xy6);
        pathModes[2] = -1;
        xy6[0] = adj0;
        xy6[1] = adj0;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[2] = 0;

        p = paths[3] = new Path();
        xy.set(0, 0);
        stroked[3] = true;
        xy6[0] = 0;
        xy6[1] = 21600;
        PathOps.moveTo(p, xy, xy6);
        pathModes[3] = -1;
        xy6[0] = adj0;
        xy6[1] = bottomAdj;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[3] = 0;

        p = paths[4] = new Path();
        xy.set(0, 0);
        stroked[4] = true;
        xy6[0] = 21600;
        xy6[1] = 21600;
        PathOps.moveTo(p, xy, xy6);
        pathModes[4] = -1;
        xy6[0] = bottomAdj;
        xy6[1] = bottomAdj;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[4] = 0;

        p = paths[5] = new Path();
        xy.set(0, 0);
        stroked[5] = true;
        xy6[0] = 21600;
        xy6[1] = 0;
        PathOps.moveTo(p, xy, xy6);
        pathModes[5] = -1;
        xy6[0] = bottomAdj;
        xy6[1] = adj0;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[5] = 0;

        // Path 6 is a box with sides x=leftX and x=y2 between y=y2 and y=y3. It opens to a taller
        // edge at x=y5 spanning y=leftX to y=rightX, then returns through (y2, y2).
        p = paths[6] = new Path();
        xy.set(0, 0);
        stroked[6] = true;
        xy6[0] = leftX;
        xy6[1] = y2;
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = leftX;
        xy6[1] = y3;
        xy6[2] = y2;
        xy6[3] = y3;
        xy6[4] = y5;
        xy6[5] = rightX;
        xy6[6] = y5;
        xy6[7] = leftX;
        xy6[8] = y2;
        xy6[9] = y2;
        PathOps.lineTo(p, xy, xy6, 10);
        p.close();
        pathModes[6] = 3;

        // Paths 7 to 9 are open segments from x=y7 to x=rightX, heading toward y1, staying level
        // at 10800, and heading toward y4.
        p = paths[7] = new Path();
        xy.set(0, 0);
        stroked[7] = true;
        xy6[0] = y7;
        xy6[1] = y2;
        PathOps.moveTo(p, xy, xy6);
        pathModes[7] = -1;
        xy6[0] = rightX;
        xy6[1] = y1;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[7] = 0;

        p = paths[8] = new Path();
        xy.set(0, 0);
        stroked[8] = true;
        xy6[0] = y7;
        xy6[1] = 10800;
        PathOps.moveTo(p, xy, xy6);
        pathModes[8] = -1;
        xy6[0] = rightX;
        xy6[1] = 10800;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[8] = 0;

        p = paths[9] = new Path();
        xy.set(0, 0);
        stroked[9] = true;
        xy6[0] = y7;
        xy6[1] = y3;
        PathOps.moveTo(p, xy, xy6);
        pathModes[9] = -1;
        xy6[0] = rightX;
        xy6[1] = y4;
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[9] = 0;

        // Transform paths
        for (int i = 0; i < 10; ++i) {
            p = paths[i];
            p.transform(m);
        }

        // Compute the text rectangle
        textRect.set((int) (translateX + scaleX * adj0),
                     (int) (translateY + scaleY * adj0),
                     (int) (translateX + scaleX * bottomAdj),
                     (int) (translateY + scaleY * bottomAdj));
    }
}

/*
 * Builds one closed outline on a 21600-unit grid, scaled separately on each axis into rect, from
 * straight runs joined by a quadrantX and a quadrantY step. adj0 sets an x used near the top and
 * again lower down. adj1 sets a y, and adj1_bottom = 12158 - adj1 mirrors it about y=6079. The
 * text rectangle spans x from 12427 to adj0 + dx1 and y from adj1 to adj1_bottom.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoAdjustShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 16200;
            case 1:
                return 2700;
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
        final float[]     xy6        = new float[6];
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
        // With the default adj1 of 2700 this is 9458, and it equals adj1 when adj1 is 6079.
        final float adj1_bottom = 12158 - adj1;
        // At the defaults this is (9458 - 2700) * 32768 / 32059, about 6907.5. It falls to 0 at
        // adj1 = 6079 and goes negative above that.
        final float bottomX     = (adj1_bottom - adj1) * 32768 / 32059;
        final float adj0adj1    = 21600 - adj0;
        // adj0adj1 is 5400 at the defaults, so dx1 = 5400 * 2700 / 6079, about 2398.4, putting the
        // text rectangle's right edge near 18598.4.
        final float dx1         = adj0adj1 * adj1 / 6079;

        // Initialize paths and build path commands
        Path p;

        p = paths[0] = new Path();
        xy.set(0, 0);
        stroked[0] = true;
        xy6[0] = 21600;
        xy6[1] = 6079;
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = adj0;
        xy6[1] = 0;
        xy6[2] = adj0;
        xy6[3] = adj1;
        xy6[4] = 12427;
        xy6[5] = adj1;
        PathOps.lineTo(p, xy, xy6, 6);
        xy6[0] = 0;
        xy6[1] = 12158;
        // Here the step goes from the last point (12427, adj1) to (0, 12158). The quadrantY call
        // below goes from (bottomX, 12158) to (12427, adj1_bottom).
        PathOps.quadrantX(p, xy, xy6, 2);
        xy6[0] = 0;
        xy6[1] = 21600;
        xy6[2] = bottomX;
        xy6[3] = 21600;
        xy6[4] = bottomX;
        xy6[5] = 12158;
        PathOps.lineTo(p, xy, xy6, 6);
        xy6[0] = 12427;
        xy6[1] = adj1_bottom;
        PathOps.quadrantY(p, xy, xy6, 2);
        xy6[0] = adj0;
        xy6[1] = adj1_bottom;
        xy6[2] = adj0;
        xy6[3] = 12158;
        // These two points return to x=adj0 down to y=12158; close() then joins back to the start
        // (21600, 6079).
        PathOps.lineTo(p, xy, xy6, 4);
        p.close();

        // Transform paths
        for (int i = 0; i < 1; ++i) {
            p = paths[i];
            p.transform(m);
        }

        // Compute the text rectangle
        textRect.set((int) (translateX + scaleX * 12427),
                     (int) (translateY + scaleY * adj1),
                     (int) (translateX + scaleX * (adj0 + dx1)),
                     (int) (translateY + scaleY * adj1_bottom));
    }
}

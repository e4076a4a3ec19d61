/*
 * Builds one closed seven-point outline in a 21600-unit square. It runs as a band from x=0 to adj0
 * between y=adj1 and y=21600-adj1, widens to full height at x=adj0 and narrows to a point at
 * (21600, 10800). computePaths fills the inherited paths, stroked and textRect from the two
 * adjustments. It then maps the outline into rect with a scale-then-translate matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class OneAdjustShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    /**
     * Index 0 is the x where the band ends and the point begins, and index 1 is the band's top
     * edge. Any index other than 0 or 1 throws.
     */
    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 16200;
            case 1:
                return 5400;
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
        final float[]     xy6        = new float[12];
        final Matrix      m          = new Matrix();
        final float       scaleX     = rect.width() / 21600f;
        final float       scaleY     = rect.height() / 21600f;
        final float       translateX = rect.left;
        final float       translateY = rect.top;

        // The matrix maps a shape point (x, y) to (left + x*scaleX, top + y*scaleY). For example,
        // a 216-pixel-wide rect gives scaleX 0.01, so x=10800 lands 108 pixels right of left.
        m.preScale(scaleX, scaleY);
        m.postTranslate(translateX, translateY);

        // Define needed values from adjustments
        final float adj0        = adjustments[0];
        final float adj1        = adjustments[1];
        final float adj1_bottom = 21600 - adj1;
        // With the defaults 16200 and 5400 this product is 87480000. Divided by 10800 below it
        // gives 8100, so the text rectangle's left edge is 16200-8100=8100 units. That rectangle
        // is worked out directly in int pixels and never reads the paths.
        final float adj0adj1    = adj0 * adj1;

        // Compute the text rectangle
        textRect.set((int) (translateX + scaleX * (0 + adj0 - adj0adj1 / 10800)),
                     (int) (translateY + scaleY * adj1),
                     (int) (translateX + scaleX * 21600),
                     (int) (translateY + scaleY * adj1_bottom));

        // Initialize paths and build path commands
        Path p;

        p = paths[0] = new Path();
        xy.set(0, 0);
        stroked[0] = true;
        xy6[0] = adj0;
        xy6[1] = 0;
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = adj0;
        xy6[1] = adj1;
        xy6[2] = 0;
        xy6[3] = adj1;
        xy6[4] = 0;
        xy6[5] = adj1_bottom;
        xy6[6] = adj0;
        xy6[7] = adj1_bottom;
        xy6[8] = adj0;
        xy6[9] = 21600;
        xy6[10] = 21600;
        xy6[11] = 10800;
        // The twelve values alternate x and y for six corners after the start point. close() then
        // joins (21600, 10800) back to (adj0, 0).
        PathOps.lineTo(p, xy, xy6, 12);
        p.close();

        // Transform paths
        for (int i = 0; i < 1; ++i) {
            p = paths[i];
            // Coordinates above stay in shape units until this in-place transform, so it has to
            // come after the path is built.
            p.transform(m);
        }
    }
}

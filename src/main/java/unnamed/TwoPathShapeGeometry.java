/*
 * Defines two paths that start from the same clockwiseArc call with the same eight values, on a
 * 21600-unit grid scaled separately on each axis. Path 0 is the arc alone and stays stroked. Path
 * 1 adds a line to (0, 21600), is closed and ends unstroked. Both are transformed into rect, and
 * the text rectangle is the whole rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoPathShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public final int getAdjustmentCount() {
        return 5;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return -5898240;
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 21600;
            case 4:
                return 21600;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public final int getPathCount() {
        return 2;
    }

    @Override
    protected final void computePaths() {
        final PointF xy    = new PointF();
        final float[]     xy4        = new float[8];
        final Matrix      m          = new Matrix();
        final float       scaleX     = rect.width() / 21600f;
        final float       scaleY     = rect.height() / 21600f;
        final float       translateX = rect.left;
        final float       translateY = rect.top;

        m.preScale(scaleX, scaleY);
        m.postTranslate(translateX, translateY);

        // Initialize paths and build path commands
        Path p;

        p = paths[0] = new Path();
        xy.set(0, 0);
        stroked[0] = true;
        // The first four values reach -21600 and 43200, outside the 0..21600 grid, so once scaled
        // they lie outside rect. With a 216-pixel-wide rect, x = -21600 maps 216 pixels left of
        // rect.left.
        xy4[0] = -21600;
        xy4[1] = 0;
        xy4[2] = 21600;
        xy4[3] = 43200;
        xy4[4] = 0;
        xy4[5] = 0;
        xy4[6] = 21600;
        xy4[7] = 21600;
        PathOps.clockwiseArc(p, xy, xy4, 8);
        pathModes[0] = -1;

        // Path 1 rebuilds the same arc from its own values instead of reusing path 0, so editing
        // one set of values leaves the other path unchanged.
        p = paths[1] = new Path();
        xy.set(0, 0);
        stroked[1] = true;
        xy4[0] = -21600;
        xy4[1] = 0;
        xy4[2] = 21600;
        xy4[3] = 43200;
        xy4[4] = 0;
        xy4[5] = 0;
        xy4[6] = 21600;
        xy4[7] = 21600;
        PathOps.clockwiseArc(p, xy, xy4, 8);
        xy4[0] = 0;
        xy4[1] = 21600;
        PathOps.lineTo(p, xy, xy4, 2);
        // This overrides the true set just above, leaving path 1 unstroked.
        stroked[1] = false;
        p.close();

        // Transform paths
        for (int i = 0; i < 2; ++i) {
            // The loop bound matches getPathCount; textRect.set(rect) copies rect's edges, so text
            // may use the full bounds.
            p = paths[i];
            p.transform(m);
        }

        // Compute the text rectangle
        textRect.set(rect);
    }
}

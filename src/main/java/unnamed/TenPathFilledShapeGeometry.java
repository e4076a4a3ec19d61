/*
 * Builds ten paths on a 21600-unit grid: an outer outline, an inner rectangle inset by adj0 on
 * each side, four corner-to-corner segments, and four closed bands between the outer and inner
 * edges. Both axes share the smaller scale factor. Each coordinate passes through
 * stretchCoordinate with the rect's size in those units before it is stored. All ten paths are
 * transformed into rect once built, and the text rectangle is then set to the inner rectangle in
 * pixels. Half turns are allowed.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TenPathFilledShapeGeometry extends AngleShapeGeometry {
    @Override
    protected final boolean allowsHalfTurn() {
        return true;
    }

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    /**
     * Index 0 is the inset of the inner rectangle from each edge; 2700 puts its corners at 2700
     * and 18900. Any other index throws.
     */
    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 2700;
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
        final PointF xy     = new PointF();
        final float[]     xy6        = new float[6];
        final Matrix      m          = new Matrix();
        // A single factor keeps the aspect ratio: a 432x216 rect gives min(0.02, 0.01) = 0.01 for
        // both axes.
        final float       scale      = Math.min(rect.width() / 21600f, rect.height() / 21600f);
        // wt and ht are the rect size in shape units at that scale, handed to stretchCoordinate with each
        // coordinate.
        final float       wt         = rect.width() / scale;
        // For the 432x216 example, wt is 43200 and ht is 21600; the side that set the scale comes
        // out as 21600.
        final float       ht         = rect.height() / scale;
        final float       translateX = rect.left;
        final float       translateY = rect.top;

        // With one scale the matrix maps (x, y) to (left + x*scale, top + y*scale). Any difference
        // in aspect enters only through wt and ht.
        m.preScale(scale, scale);
        m.postTranslate(translateX, translateY);

        // Define needed values from adjustments
        final float adj0         = adjustments[0];
        // The inner rectangle spans adj0 to adj0_inverse on both axes, so it stays centred and
        // shrinks to a point when adj0 reaches 10800.
        final float adj0_inverse = 21600 - adj0;

        // Initialize paths and build path commands
        Path p;

        p = paths[0] = new Path();
        // The same PointF is handed to every PathOps call, so it is reset to the origin at the
        // start of each path.
        xy.set(0, 0);
        stroked[0] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.relativeLineTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[0] = 0;

        // Path 1 is the inner rectangle: it starts at (adj0, adj0), takes three more corners from
        // the six values, and closes back to the start.
        p = paths[1] = new Path();
        xy.set(0, 0);
        stroked[1] = true;
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.moveTo(p, xy, xy6);
        pathModes[1] = -1;
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        xy6[2] = stretchCoordinate(adj0_inverse, wt);
        xy6[3] = stretchCoordinate(adj0_inverse, ht);
        xy6[4] = stretchCoordinate(adj0_inverse, wt);
        xy6[5] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 6);
        p.close();
        pathModes[1] = 0;

        // Paths 2 to 5 are open single segments from each outer corner to its inner corner, in the
        // order top-left, bottom-left, bottom-right, top-right.
        p = paths[2] = new Path();
        xy.set(0, 0);
        stroked[2] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.moveTo(p, xy, xy6);
        pathModes[2] = -1;
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[2] = 0;

        p = paths[3] = new Path();
        xy.set(0, 0);
        stroked[3] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.moveTo(p, xy, xy6);
        pathModes[3] = -1;
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[3] = 0;

        p = paths[4] = new Path();
        xy.set(0, 0);
        stroked[4] = true;
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.moveTo(p, xy, xy6);
        pathModes[4] = -1;
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[4] = 0;

        p = paths[5] = new Path();
        xy.set(0, 0);
        stroked[5] = true;
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.moveTo(p, xy, xy6);
        pathModes[5] = -1;
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        pathModes[5] = 0;

        // Paths 6 to 9 are closed four-sided bands between outer and inner edges, each given its
        // own pathModes value: 6 bottom (4), 7 right (3), 8 top (2), 9 left (1).
        p = paths[6] = new Path();
        xy.set(0, 0);
        stroked[6] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[6] = 4;

        p = paths[7] = new Path();
        xy.set(0, 0);
        stroked[7] = true;
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[7] = 3;

        p = paths[8] = new Path();
        xy.set(0, 0);
        stroked[8] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(adj0_inverse, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(21600, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[8] = 2;

        p = paths[9] = new Path();
        xy.set(0, 0);
        stroked[9] = true;
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(0, ht);
        PathOps.moveTo(p, xy, xy6);
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(adj0, wt);
        xy6[1] = stretchCoordinate(adj0_inverse, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        xy6[0] = stretchCoordinate(0, wt);
        xy6[1] = stretchCoordinate(21600, ht);
        PathOps.lineTo(p, xy, xy6, 2);
        p.close();
        pathModes[9] = 1;

        // Transform paths
        for (int i = 0; i < 10; ++i) {
            p = paths[i];
            p.transform(m);
        }

        // Compute the text rectangle
        textRect.set((int) (translateX + scale * stretchCoordinate(adj0, wt)),
                     (int) (translateY + scale * stretchCoordinate(adj0, ht)),
                     (int) (translateX + scale * stretchCoordinate(adj0_inverse, wt)),
                     (int) (translateY + scale * stretchCoordinate(adj0_inverse, ht)));
    }
}

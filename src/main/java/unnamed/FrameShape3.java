/*
 * Builds one closed outline in a 21600-unit space with a corner step at each of the four corners,
 * each reaching adjustments[0] units along both adjacent edges. It then maps the outline onto rect
 * with one uniform scale and sets textRect inset from it. computePaths reads rect and adjustments
 * and writes stroked[0], paths[0] and textRect, so both inputs must be set before it runs.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset rectangle shape with all four corners rounded,
 * the corner size given by the first adjustment.
 */
public final class FrameShape3 extends AngleShapeGeometry {

    public FrameShape3() { super(); }

    @Override protected final boolean allowsHalfTurn() { return true; }
    @Override public final int getAdjustmentCount() { return 1; }
    @Override public final int getPathCount() { return 1; }
    /**
     * Only index 0 exists, matching getAdjustmentCount; any other index throws with the index as
     * its message.
     */
    @Override protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0: return 2700;
            default: throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override protected final void computePaths() {
        final PointF p = new PointF();
        final float[] tmp = new float[2];

        // uniform scale from the 21600 unit space onto rect
        final Matrix m = new Matrix();
        // mh is the smaller per-unit scale, so the shorter side of rect spans 21600 units, and w
        // and h give both sides in those units: a 432x216 rect yields mh 0.01, w 43200 and h
        // 21600.
        final float mh = Math.min(rect.width() / 21600f, rect.height() / 21600f);
        final float w = rect.width() / mh;
        final float h = rect.height() / mh;
        final float l = rect.left;
        final float t = rect.top;
        m.preScale(mh, mh);
        m.postTranslate(l, t);

        final float gd0 = adjustments[0];
        // With the default 2700, gd1 is 18900 and gd2 is about 790.8 (2929*2700/10000), which
        // leaves gd5 at about 20809.2; gd2 and gd5 feed only the text box.
        final float gd1 = 21600 - gd0;
        final float gd2 = 2929f * gd0 / 10000f;
        final float gd5 = 21600 - gd2;

        final Path path = new Path();
        p.set(0, 0);
        // Marks path 0 as stroked.
        stroked[0] = true;
            tmp[0] = stretchCoordinate(gd0, w);
            tmp[1] = stretchCoordinate(0, h);
            PathOps.moveTo(path, p, tmp);
            tmp[0] = stretchCoordinate(0, w);
            tmp[1] = stretchCoordinate(gd0, h);
            PathOps.quadrantX(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(0, w);
            tmp[1] = stretchCoordinate(gd1, h);
            PathOps.lineTo(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(gd0, w);
            tmp[1] = stretchCoordinate(21600, h);
            PathOps.quadrantY(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(gd1, w);
            tmp[1] = stretchCoordinate(21600, h);
            PathOps.lineTo(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(21600, w);
            tmp[1] = stretchCoordinate(gd1, h);
            PathOps.quadrantX(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(21600, w);
            tmp[1] = stretchCoordinate(gd0, h);
            PathOps.lineTo(path, p, tmp, 2);
            tmp[0] = stretchCoordinate(gd1, w);
            tmp[1] = stretchCoordinate(0, h);
            PathOps.quadrantY(path, p, tmp, 2);
        path.close();
        path.transform(m);
        paths[0] = path;
        // Applies the same scale and offset as m by hand and truncates to int, so the text box
        // stays aligned with the transformed path.
        textRect.set(
                (int) (l + stretchCoordinate(gd2, w) * mh), (int) (t + stretchCoordinate(gd2, h) * mh),
                (int) (l + stretchCoordinate(gd5, w) * mh), (int) (t + stretchCoordinate(gd5, h) * mh));
    }
}

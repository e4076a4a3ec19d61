/*
 * Builds a 16-ray star as one closed 32-vertex path in a 21600-unit space. The outer tips use
 * fixed coordinates, and the inner vertices sit at 10800 plus or minus multiples of gd0, so
 * adjustments[0] moves only the inner ring. The path starts at the right-hand tip, is mapped onto
 * rect by m with separate x and y scales, and textRect is taken from gd9 and gd10 the same way.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset sixteen-point star shape,
 * the ray depth given by the first adjustment.
 */
public final class SunburstShape extends AngleShapeGeometry {

    public SunburstShape() { super(); }

    @Override protected final boolean allowsHalfTurn() { return false; }
    @Override public final int getAdjustmentCount() { return 1; }
    @Override public final int getPathCount() { return 1; }
    /**
     * Only index 0 is valid; any other index throws.
     */
    @Override protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0: return 2700;
            default: throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override protected final void computePaths() {
        final PointF p = new PointF();
        final float[] tmp = new float[62];

        // points are in the 21600 unit space; the matrix maps them onto rect
        final Matrix m = new Matrix();
        final float w = rect.width() / 21600f;
        final float h = rect.height() / 21600f;
        final float l = rect.left;
        final float t = rect.top;
        m.preScale(w, h);
        m.postTranslate(l, t);

        // The default 2700 gives gd0 8100, gd1 about 7944.3 and gd2 about 1580.3, so the first
        // inner vertex (gd11, gd16) is about (18744.3, 9219.7); an adjustment of 10800 puts every
        // inner vertex on the centre.
        final float gd0 = 10800 - adjustments[0];
        final float gd1 = 32138f * gd0 / 32768f;
        final float gd2 = 6393f * gd0 / 32768f;
        final float gd3 = 27246f * gd0 / 32768f;
        final float gd4 = 18205f * gd0 / 32768f;
        // gd7 only sets the text box: at the default it is about 5727.4, giving gd10 about 5072.6
        // and gd9 about 16527.4.
        final float gd7 = 23170f * gd0 / 32768f;
        final float gd9 = 10800 + gd7;
        final float gd10 = 10800 - gd7;
        final float gd11 = 10800 + gd1;
        final float gd12 = 10800 + gd2;
        final float gd13 = 10800 + gd3;
        final float gd14 = 10800 + gd4;
        final float gd15 = 10800 - gd1;
        final float gd16 = 10800 - gd2;
        final float gd17 = 10800 - gd3;
        final float gd18 = 10800 - gd4;

        final Path path = new Path();
        p.set(0, 0);
        // Path 0 is the only path and is flagged stroked.
        stroked[0] = true;
            tmp[0] = 21600;
            tmp[1] = 10800;
            PathOps.moveTo(path, p, tmp);
            tmp[0] = gd11;
            tmp[1] = gd16;
            tmp[2] = 20777;
            tmp[3] = 6667;
            tmp[4] = gd13;
            tmp[5] = gd18;
            tmp[6] = 18436;
            tmp[7] = 3163;
            tmp[8] = gd14;
            tmp[9] = gd17;
            tmp[10] = 14932;
            tmp[11] = 822;
            tmp[12] = gd12;
            tmp[13] = gd15;
            tmp[14] = 10800;
            tmp[15] = 0;
            tmp[16] = gd16;
            tmp[17] = gd15;
            tmp[18] = 6667;
            tmp[19] = 822;
            tmp[20] = gd18;
            tmp[21] = gd17;
            tmp[22] = 3163;
            tmp[23] = 3163;
            tmp[24] = gd17;
            tmp[25] = gd18;
            tmp[26] = 822;
            tmp[27] = 6667;
            tmp[28] = gd15;
            tmp[29] = gd16;
            tmp[30] = 0;
            tmp[31] = 10800;
            tmp[32] = gd15;
            tmp[33] = gd12;
            tmp[34] = 822;
            tmp[35] = 14932;
            tmp[36] = gd17;
            tmp[37] = gd14;
            tmp[38] = 3163;
            tmp[39] = 18436;
            tmp[40] = gd18;
            tmp[41] = gd13;
            tmp[42] = 6667;
            tmp[43] = 20777;
            tmp[44] = gd16;
            tmp[45] = gd11;
            tmp[46] = 10800;
            tmp[47] = 21600;
            tmp[48] = gd12;
            tmp[49] = gd11;
            tmp[50] = 14932;
            tmp[51] = 20777;
            tmp[52] = gd14;
            tmp[53] = gd13;
            tmp[54] = 18436;
            tmp[55] = 18436;
            tmp[56] = gd13;
            tmp[57] = gd14;
            tmp[58] = 20777;
            tmp[59] = 14932;
            tmp[60] = gd11;
            tmp[61] = gd12;
            // 62 floats are 31 points, two floats each; with the move they make 32 vertices,
            // alternating inner and outer, and close() joins (gd11, gd12) back to (21600, 10800).
            PathOps.lineTo(path, p, tmp, 62);
        path.close();
        path.transform(m);
        paths[0] = path;
        // Same mapping as m, x*w + l and y*h + t, truncated to int; a 216x108 rect at the origin
        // gives (50, 25, 165, 82) at the default.
        textRect.set(
                (int) (l + gd10 * w), (int) (t + gd10 * h),
                (int) (l + gd9 * w), (int) (t + gd9 * h));
    }
}

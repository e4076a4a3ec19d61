/*
 * Builds a 24-ray star as one closed 48-vertex path in a 21600-unit space. The outer tips are
 * fixed coordinates, and the inner vertices between them sit at 10800 plus or minus a multiple of
 * gd0, so adjustments[0] moves only the inner ring. The path starts at the right-hand tip and runs
 * through the top, left and bottom tips back to it. It is drawn in unit space, transformed by m
 * onto rect, and textRect comes from gd9 and gd10 with the same mapping.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset twenty-four-point star shape,
 * the ray depth given by the first adjustment.
 */
public final class Star32Shape2 extends AngleShapeGeometry {

    public Star32Shape2() { super(); }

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
        final float[] tmp = new float[94];

        // points are in the 21600 unit space; the matrix maps them onto rect
        final Matrix m = new Matrix();
        // x and y are scaled separately, so a non-square rect stretches the star; a point (x, y)
        // lands at (l + x*w, t + y*h).
        final float w = rect.width() / 21600f;
        final float h = rect.height() / 21600f;
        final float l = rect.left;
        final float t = rect.top;
        m.preScale(w, h);
        m.postTranslate(l, t);

        // Every inner offset is gd0 times a factor over 32768. The default 2700 gives gd0 8100,
        // gd1 about 8030.8 and gd2 about 1057.2; an adjustment of 10800 makes gd0 zero and pulls
        // every inner vertex onto the centre.
        final float gd0 = 10800 - adjustments[0];
        final float gd1 = 32488f * gd0 / 32768f;
        final float gd2 = 4277f * gd0 / 32768f;
        final float gd3 = 30274f * gd0 / 32768f;
        final float gd4 = 12540f * gd0 / 32768f;
        final float gd5 = 25997f * gd0 / 32768f;
        final float gd6 = 19948f * gd0 / 32768f;
        // gd7 only sets the text box: with gd0 at 8100 it is about 5727.4, so gd10 is about 5072.6
        // and gd9 is about 16527.4.
        final float gd7 = 23170f * gd0 / 32768f;
        final float gd9 = 10800 + gd7;
        final float gd10 = 10800 - gd7;
        final float gd17 = 10800 + gd6;
        final float gd12 = 10800 + gd1;
        final float gd13 = 10800 + gd2;
        final float gd14 = 10800 + gd3;
        final float gd15 = 10800 + gd4;
        final float gd16 = 10800 + gd5;
        final float gd23 = 10800 - gd6;
        final float gd18 = 10800 - gd1;
        final float gd19 = 10800 - gd2;
        final float gd20 = 10800 - gd3;
        final float gd21 = 10800 - gd4;
        final float gd22 = 10800 - gd5;

        final Path path = new Path();
        p.set(0, 0);
        // Path 0 is the only path, as getPathCount reports, and it is flagged stroked.
        stroked[0] = true;
            tmp[0] = 21600;
            tmp[1] = 10800;
            PathOps.moveTo(path, p, tmp);
            // Each inner vertex pairs a plus offset with a minus offset from the centre; at the
            // default, (gd12, gd19) is about (18830.8, 9742.8).
            tmp[0] = gd12;
            tmp[1] = gd19;
            tmp[2] = 21232;
            tmp[3] = 8005;
            tmp[4] = gd14;
            tmp[5] = gd21;
            tmp[6] = 20153;
            tmp[7] = 5400;
            tmp[8] = gd16;
            tmp[9] = gd23;
            tmp[10] = 18437;
            tmp[11] = 3163;
            tmp[12] = gd17;
            tmp[13] = gd22;
            tmp[14] = 16200;
            tmp[15] = 1447;
            tmp[16] = gd15;
            tmp[17] = gd20;
            tmp[18] = 13595;
            tmp[19] = 368;
            tmp[20] = gd13;
            tmp[21] = gd18;
            tmp[22] = 10800;
            tmp[23] = 0;
            tmp[24] = gd19;
            tmp[25] = gd18;
            tmp[26] = 8005;
            tmp[27] = 368;
            tmp[28] = gd21;
            tmp[29] = gd20;
            tmp[30] = 5400;
            tmp[31] = 1447;
            tmp[32] = gd23;
            tmp[33] = gd22;
            tmp[34] = 3163;
            tmp[35] = 3163;
            tmp[36] = gd22;
            tmp[37] = gd23;
            tmp[38] = 1447;
            tmp[39] = 5400;
            tmp[40] = gd20;
            tmp[41] = gd21;
            tmp[42] = 368;
            tmp[43] = 8005;
            tmp[44] = gd18;
            tmp[45] = gd19;
            tmp[46] = 0;
            tmp[47] = 10800;
            tmp[48] = gd18;
            tmp[49] = gd13;
            tmp[50] = 368;
            tmp[51] = 13595;
            tmp[52] = gd20;
            tmp[53] = gd15;
            tmp[54] = 1447;
            tmp[55] = 16200;
            tmp[56] = gd22;
            tmp[57] = gd17;
            tmp[58] = 3163;
            tmp[59] = 18437;
            tmp[60] = gd23;
            tmp[61] = gd16;
            tmp[62] = 5400;
            tmp[63] = 20153;
            tmp[64] = gd21;
            tmp[65] = gd14;
            tmp[66] = 8005;
            tmp[67] = 21232;
            tmp[68] = gd19;
            tmp[69] = gd12;
            tmp[70] = 10800;
            tmp[71] = 21600;
            tmp[72] = gd13;
            tmp[73] = gd12;
            tmp[74] = 13595;
            tmp[75] = 21232;
            tmp[76] = gd15;
            tmp[77] = gd14;
            tmp[78] = 16200;
            tmp[79] = 20153;
            tmp[80] = gd17;
            tmp[81] = gd16;
            tmp[82] = 18437;
            tmp[83] = 18437;
            tmp[84] = gd16;
            tmp[85] = gd17;
            tmp[86] = 20153;
            tmp[87] = 16200;
            tmp[88] = gd14;
            tmp[89] = gd15;
            tmp[90] = 21232;
            tmp[91] = 13595;
            tmp[92] = gd12;
            tmp[93] = gd13;
            // 94 floats are 47 points, two floats each, so tmp must hold at least 94; with the
            // move they make 48 alternating vertices, and close() returns from the last inner
            // vertex (gd12, gd13) to the start.
            PathOps.lineTo(path, p, tmp, 94);
        path.close();
        path.transform(m);
        paths[0] = path;
        // For a 216x108 rect at the origin, w is 0.01 and h is 0.005, so the default text box
        // truncates to (50, 25, 165, 82).
        textRect.set(
                (int) (l + gd10 * w), (int) (t + gd10 * h),
                (int) (l + gd9 * w), (int) (t + gd9 * h));
    }
}

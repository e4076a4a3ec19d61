/*
 * Builds a 32-ray star as one closed 64-vertex path in a 21600-unit space. The outer tips use
 * fixed coordinates, and the inner vertices between them sit at 10800 plus or minus a multiple of
 * gd0, so adjustments[0] changes only how deep the rays cut. The path begins at the right-hand tip
 * and runs through the top, left and bottom tips back to it. It is built in unit space,
 * transformed by m onto rect, and textRect is set from gd11 and gd12 with the same scale and
 * offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Preset thirty-two-point star shape,
 * the ray depth given by the first adjustment.
 */
public final class Star48Shape extends AngleShapeGeometry {

    public Star48Shape() { super(); }

    @Override protected final boolean allowsHalfTurn() { return false; }
    @Override public final int getAdjustmentCount() { return 1; }
    @Override public final int getPathCount() { return 1; }
    /**
     * Index 0 is the only adjustment; any other index throws.
     */
    @Override protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0: return 2700;
            default: throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override protected final void computePaths() {
        final PointF p = new PointF();
        final float[] tmp = new float[126];

        // points are in the 21600 unit space; the matrix maps them onto rect
        final Matrix m = new Matrix();
        // w and h are independent per-unit scales, so the star fills rect exactly and stretches
        // when rect is not square; a unit point (x, y) maps to (l + x*w, t + y*h).
        final float w = rect.width() / 21600f;
        final float h = rect.height() / 21600f;
        final float l = rect.left;
        final float t = rect.top;
        m.preScale(w, h);
        m.postTranslate(l, t);

        // gd1 to gd9 are gd0 times a factor over 32768. The default 2700 gives gd0 8100, gd1 about
        // 8060.9 and gd2 about 794.0, so the first inner vertex (gd14, gd23) is about (18860.9,
        // 10006.0); an adjustment of 10800 collapses every inner vertex onto the centre.
        final float gd0 = 10800 - adjustments[0];
        final float gd1 = 32610f * gd0 / 32768f;
        final float gd2 = 3212f * gd0 / 32768f;
        final float gd3 = 31357f * gd0 / 32768f;
        final float gd4 = 9512f * gd0 / 32768f;
        final float gd5 = 28899f * gd0 / 32768f;
        final float gd6 = 15447f * gd0 / 32768f;
        final float gd7 = 25330f * gd0 / 32768f;
        final float gd8 = 20788f * gd0 / 32768f;
        // gd9 is used only for the text box: at the default it is about 5727.4, so gd12 is about
        // 5072.6 and gd11 is about 16527.4.
        final float gd9 = 23170f * gd0 / 32768f;
        final float gd11 = 10800 + gd9;
        final float gd12 = 10800 - gd9;
        final float gd21 = 10800 + gd8;
        final float gd14 = 10800 + gd1;
        final float gd15 = 10800 + gd2;
        final float gd16 = 10800 + gd3;
        final float gd17 = 10800 + gd4;
        final float gd18 = 10800 + gd5;
        final float gd19 = 10800 + gd6;
        final float gd20 = 10800 + gd7;
        final float gd29 = 10800 - gd8;
        final float gd22 = 10800 - gd1;
        final float gd23 = 10800 - gd2;
        final float gd24 = 10800 - gd3;
        final float gd25 = 10800 - gd4;
        final float gd26 = 10800 - gd5;
        final float gd27 = 10800 - gd6;
        final float gd28 = 10800 - gd7;

        final Path path = new Path();
        p.set(0, 0);
        // Path 0 is the only path and is flagged stroked before it is built.
        stroked[0] = true;
            // The move sets the first vertex at the right-hand tip; the inner vertices below
            // alternate with the tips.
            tmp[0] = 21600;
            tmp[1] = 10800;
            PathOps.moveTo(path, p, tmp);
            tmp[0] = gd14;
            tmp[1] = gd23;
            tmp[2] = 21392;
            tmp[3] = 8693;
            tmp[4] = gd16;
            tmp[5] = gd25;
            tmp[6] = 20777;
            tmp[7] = 6667;
            tmp[8] = gd18;
            tmp[9] = gd27;
            tmp[10] = 19780;
            tmp[11] = 4800;
            tmp[12] = gd20;
            tmp[13] = gd29;
            tmp[14] = 18436;
            tmp[15] = 3163;
            tmp[16] = gd21;
            tmp[17] = gd28;
            tmp[18] = 16800;
            tmp[19] = 1820;
            tmp[20] = gd19;
            tmp[21] = gd26;
            tmp[22] = 14932;
            tmp[23] = 822;
            tmp[24] = gd17;
            tmp[25] = gd24;
            tmp[26] = 12907;
            tmp[27] = 208;
            tmp[28] = gd15;
            tmp[29] = gd22;
            // The top tip (10800, 0) sits a quarter of the way round, after eight inner and seven
            // outer vertices.
            tmp[30] = 10800;
            tmp[31] = 0;
            tmp[32] = gd23;
            tmp[33] = gd22;
            tmp[34] = 8693;
            tmp[35] = 208;
            tmp[36] = gd25;
            tmp[37] = gd24;
            tmp[38] = 6667;
            tmp[39] = 822;
            tmp[40] = gd27;
            tmp[41] = gd26;
            tmp[42] = 4800;
            tmp[43] = 1820;
            tmp[44] = gd29;
            tmp[45] = gd28;
            tmp[46] = 3163;
            tmp[47] = 3163;
            tmp[48] = gd28;
            tmp[49] = gd29;
            tmp[50] = 1820;
            tmp[51] = 4800;
            tmp[52] = gd26;
            tmp[53] = gd27;
            tmp[54] = 822;
            tmp[55] = 6667;
            tmp[56] = gd24;
            tmp[57] = gd25;
            tmp[58] = 208;
            tmp[59] = 8693;
            tmp[60] = gd22;
            tmp[61] = gd23;
            tmp[62] = 0;
            tmp[63] = 10800;
            tmp[64] = gd22;
            tmp[65] = gd15;
            tmp[66] = 208;
            tmp[67] = 12907;
            tmp[68] = gd24;
            tmp[69] = gd17;
            tmp[70] = 822;
            tmp[71] = 14932;
            tmp[72] = gd26;
            tmp[73] = gd19;
            tmp[74] = 1820;
            tmp[75] = 16800;
            tmp[76] = gd28;
            tmp[77] = gd21;
            tmp[78] = 3163;
            tmp[79] = 18436;
            tmp[80] = gd29;
            tmp[81] = gd20;
            tmp[82] = 4800;
            tmp[83] = 19780;
            tmp[84] = gd27;
            tmp[85] = gd18;
            tmp[86] = 6667;
            tmp[87] = 20777;
            tmp[88] = gd25;
            tmp[89] = gd16;
            tmp[90] = 8693;
            tmp[91] = 21392;
            tmp[92] = gd23;
            tmp[93] = gd14;
            // The bottom tip (10800, 21600); the remaining entries climb back up the right side
            // toward the start.
            tmp[94] = 10800;
            tmp[95] = 21600;
            tmp[96] = gd15;
            tmp[97] = gd14;
            tmp[98] = 12907;
            tmp[99] = 21392;
            tmp[100] = gd17;
            tmp[101] = gd16;
            tmp[102] = 14932;
            tmp[103] = 20777;
            tmp[104] = gd19;
            tmp[105] = gd18;
            tmp[106] = 16800;
            tmp[107] = 19780;
            tmp[108] = gd21;
            tmp[109] = gd20;
            tmp[110] = 18436;
            tmp[111] = 18436;
            tmp[112] = gd20;
            tmp[113] = gd21;
            tmp[114] = 19780;
            tmp[115] = 16800;
            tmp[116] = gd18;
            tmp[117] = gd19;
            tmp[118] = 20777;
            tmp[119] = 14932;
            tmp[120] = gd16;
            tmp[121] = gd17;
            tmp[122] = 21392;
            tmp[123] = 12907;
            tmp[124] = gd14;
            tmp[125] = gd15;
            // 126 floats are 63 points, two floats each, so tmp must hold at least 126; with the
            // move they make 64 vertices, and close() joins (gd14, gd15) back to the right-hand
            // tip.
            PathOps.lineTo(path, p, tmp, 126);
        path.close();
        path.transform(m);
        paths[0] = path;
        // For a 216x108 rect at the origin, w is 0.01 and h is 0.005, so the default text box
        // truncates to (50, 25, 165, 82).
        textRect.set(
                (int) (l + gd12 * w), (int) (t + gd12 * h),
                (int) (l + gd11 * w), (int) (t + gd11 * h));
    }
}

/*
 * Builds one closed 16-vertex polygon around the center of a 21600-unit design square and scales
 * it into rect. Its vertices alternate between eight fixed outer points (the four edge midpoints
 * and four diagonal points at 3163/18436) and eight inner points whose distance from the center
 * comes from the adjustment. textRect is the square spanned by ST and SL, so it also shrinks
 * toward the center as the adjustment grows.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

// Adjustments start here

public final class SingleFillPathGeometry extends AngleShapeGeometry {
    @Override
    public int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 2538;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    // Adjustments end here

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected void computePaths() {
        PointF cp = new PointF();
        float[] args = new float[30];

        Matrix matrix = new Matrix();
        float scaleX = rect.width() / 21600.0f;
        float scaleY = rect.height() / 21600.0f;
        float translateX = rect.left;
        float translateY = rect.top;

        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        // The default 2538 gives a0 = 8262, so dx1 ≈ 7633, dy1 ≈ 3162, RL ≈ 18433, RR ≈ 13962, TL
        // ≈ 3167 and TT ≈ 7638; an adjustment of 10800 collapses every inner vertex onto the
        // center.
        float a0 = 21600.0f / 2 - adjustments[0];
        float dx1 = a0 * 30274 / 32768;
        float dy1 = a0 * 12540 / 32768;
        float RL = 21600.0f / 2 + dx1 - 0;
        float RR = 21600.0f / 2 + dy1 - 0;
        float TL = 21600.0f / 2 - dx1;
        float TT = 21600.0f / 2 - dy1;
        // For the default, dxy ≈ 5842, giving a text square from about 4958 to 16642.
        float dxy = a0 * 23170 / 32768;
        float SL = 21600.0f / 2 + dxy - 0;
        float ST = 21600.0f / 2 - dxy;


        Path path = new Path();
        cp.set(0, 0);
        stroked[0] = true;
        args[0] = 21600;
        args[1] = 21600 / 2;
        PathOps.moveTo(path, cp, args);

        args[0] = RL;
        args[1] = TT;
        args[2] = 18436;
        args[3] = 3163;
        args[4] = RR;
        args[5] = TL;
        args[6] = 21600 / 2;
        args[7] = 0;
        args[8] = TT;
        args[9] = TL;
        args[10] = 3163;
        args[11] = 3163;
        args[12] = TL;
        args[13] = TT;
        args[14] = 0;
        args[15] = 21600 / 2;
        args[16] = TL;
        args[17] = RR;
        args[18] = 3163;
        args[19] = 18436;
        args[20] = TT;
        args[21] = RL;
        args[22] = 21600 / 2;
        args[23] = 21600;
        args[24] = RR;
        args[25] = RL;
        args[26] = 18436;
        args[27] = 18436;
        args[28] = RL;
        args[29] = RR;
        // All 30 values make 15 segments after the moveTo, and close() adds the sixteenth edge
        // back to (21600,10800).
        PathOps.lineTo(path, cp, args, 30);
        path.close();
        path.transform(matrix);

        paths[0] = path;





        textRect.set((int) (ST * scaleX + translateX), (int) (ST * scaleY + translateY),
                (int) (SL * scaleX + translateX), (int) (SL * scaleY + translateY));
    }
}

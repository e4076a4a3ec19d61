package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FramedShape extends AngleShapeGeometry {

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
                return 1350;
            case 1:
                return 25920;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    /**
     * <p>
     * This method computes the paths for this shape and the text bounding
     * box.
     * </p>
     * <p>
     * The algorithm assumes the shape occupies a square of size 21600 units.
     * It calculates the appropriate scaling and translation to make this
     * square fit the given bounding box.
     * </p>
     */
    @Override
    protected final void computePaths() {
        PointF point1 = new PointF();
        float[] aF = new float[30];
        Matrix matrix = new Matrix();
        float f1 = rect.width() / 21600.0f;
        float f2 = rect.height() / 21600.0f;
        float f3 = rect.left;
        float f4 = rect.top;
        matrix.preScale(f1, f2);
        matrix.postTranslate(f3, f4);
        float f5 = adjustments[0];
        float f6 = adjustments[1];
        float f11 = 10800.0f - f5;
        float f12 = 10800.0f - f6;
        float f13 = 0.0f + f5 - f6;
        float f14 = f11 + f12 - 0.0f;
        float f15 = 21600.0f - f5;
        float f16 = 21600.0f - f6;
        // Pointer bases on the top and bottom edges are 3600–9000 when the tip's x is below 10800,
        // and 12600–18000 otherwise. f19 and f20 choose the left and right bases from the tip's y
        // the same way.
        float f17 = f11 > 0 ? 3600.0f
                : 12600.0f;
        float f18 = f11 > 0 ? 9000.0f : 18000.0f;
        float f19 = f12 > 0 ? 3600.0f
                : 12600.0f;
        float f20 = f12 > 0 ? 9000.0f : 18000.0f;
        // The tip is used only on the single edge whose sign tests all match. Left needs f5 <= 0,
        // f14 > 0 and f13 <= 0. Top needs f6 <= 0, f14 > 0 and f13 > 0. Right needs f5 >= 21600,
        // f14 <= 0 and f13 > 0. Bottom needs f6 >= 21600, f14 <= 0 and f13 <= 0.
        float f21 = f5 > 0 ? 0.0f : (!(f14 > 0) ? 0.0f : (f13 > 0 ? 0.0f : f5));
        // At the defaults, f16 = -4320, f14 = -5670 and f13 = -24570, so the bottom vertex is
        // (1350, 25920), between bases 3600 and 9000, while the other three edges stay straight.
        float f22 = f16 > 0 ? f17 : (f14 > 0 ? f17 : (f13 > 0 ? f17 : f5));
        float f23 = f15 > 0 ? 21600.0f : (f14 > 0 ? 21600.0f : (f13 > 0 ? f5 : 21600.0f));
        float f24 = f6 > 0 ? f17 : (!(f14 > 0) ? f17 : (f13 > 0 ? f5 : f17));
        float f25 = f5 > 0 ? f19 : (!(f14 > 0) ? f19 : (f13 > 0 ? f19 : f6));
        float f26 = f16 > 0 ? 21600.0f : (f14 > 0 ? 21600.0f : (f13 > 0 ? 21600.0f : f6));
        float f27 = f15 > 0 ? f19 : (f14 > 0 ? f19 : (f13 > 0 ? f6 : f19));
        float f28 = f6 > 0 ? 0.0f : (!(f14 > 0) ? 0.0f : (f13 > 0 ? f6 : 0.0f));
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[0] = true;
            aF[0] = 0.0f;
            aF[1] = 0.0f;
            // The polygon starts at the top-left corner. It then goes down the left edge, along
            // the bottom, up the right edge and leftward along the top, and close returns to (0,
            // 0).
            PathOps.moveTo(path, point1, aF);
            aF[0] = 0.0f;
            aF[1] = f19;
            aF[2] = f21;
            aF[3] = f25;
            aF[4] = 0.0f;
            aF[5] = f20;
            aF[6] = 0.0f;
            aF[7] = 21600.0f;
            aF[8] = f17;
            aF[9] = 21600.0f;
            aF[10] = f22;
            aF[11] = f26;
            aF[12] = f18;
            aF[13] = 21600.0f;
            aF[14] = 21600.0f;
            aF[15] = 21600.0f;
            aF[16] = 21600.0f;
            aF[17] = f20;
            aF[18] = f23;
            aF[19] = f27;
            aF[20] = 21600.0f;
            aF[21] = f19;
            aF[22] = 21600.0f;
            aF[23] = 0.0f;
            aF[24] = f18;
            aF[25] = 0.0f;
            aF[26] = f24;
            aF[27] = f28;
            aF[28] = f17;
            aF[29] = 0.0f;
            // Fifteen vertices of two coordinates each fill all 30 entries of aF in one call.
            PathOps.lineTo(path, point1, aF, 30);
            path.close();
            path.transform(matrix);
            paths[0] = path;
        }
        // The text box is not inset; it is the full rect.
        textRect.set(rect);
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }
}

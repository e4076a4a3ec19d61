package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CurvedArrowShape extends AngleShapeGeometry {

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
                return 2809;
            case 1:
                return 10800;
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
        PointF pos = new PointF();
        float[] points = new float[6];
        Matrix matrix = new Matrix();
        float f1 = rect.width() / 21600f;
        float f2 = rect.height() / 21600f;
        float f3 = rect.left;
        float f4 = rect.top;
        matrix.preScale(f1, f2);
        matrix.postTranslate(f3, f4);
        float f5 = adjustments[0];
        float f6 = adjustments[1];
        // The control heights overshoot the edge height: 41/9 and -23/9 of f5. The default 2809
        // gives about 12796.6 and -7178.6, so the upper edge swings to both sides of its end
        // height as an S curve. f10 and f11 mirror this for the lower edge.
        float f7 = 41.0f * f5 / 9.0f;
        float f8 = 0.0f - 23.0f * f5 / 9.0f;
        float f9 = 21600.0f - f5;
        float f10 = 21600.0f - f7;
        float f11 = 21600.0f - f8;
        float f12 = 0.0f + f6 - 10800.0f;
        float f13 = 21600.0f - f6;
        float f14 = 2.0f * f13 / 3.0f;
        float f15 = 4.0f * f13 / 3.0f;
        float f16 = f13 * 2.0f / 1.0f;
        float f17 = 21600.0f - f14;
        float f18 = 21600.0f - f15;
        float f19 = 21600.0f - f16;
        float f20 = 2.0f * f6 / 3.0f;
        float f21 = 4.0f * f6 / 3.0f;
        float f22 = f6 * 2.0f / 1.0f;
        float f23 = 21600.0f - f20;
        float f24 = 21600.0f - f21;
        float f25 = 21600.0f - f22;
        // When f6 <= 10800, the upper edge runs from 21600 to f25 = 21600 - 2*f6 and the lower
        // edge from 0 to f22 = 2*f6. Above 10800, the upper edge runs from f16 = 2*(21600 - f6) to
        // 0 and the lower edge from f19 = 21600 - f16 to 21600. For example, f6 = 14400 gives
        // 14400→0 on top and 7200→21600 below.
        if (!(f12 > 0)) {
            f19 = 0.0f;
        }
        if (!(f12 > 0)) {
            f18 = f20;
        }
        if (!(f12 > 0)) {
            f17 = f21;
        }
        if (f12 > 0) {
            f22 = 21600.0f;
        }
        if (f12 > 0) {
            f25 = 0.0f;
        }
        if (!(f12 > 0)) {
            f14 = f24;
        }
        if (!(f12 > 0)) {
            f15 = f23;
        }
        if (!(f12 > 0)) {
            f16 = 21600.0f;
        }
        // The text box spans the x-range shared by both edges: 0 to 21600 at the default, or 7200
        // to 14400 for f6 = 14400. Its y runs from 2*f5 to 21600 - 2*f5, which is 5618 to 15982 at
        // the default.
        float max = Math.max(f19, f25);
        float min = Math.min(f22, f16);
        float f26 = 2.0f * f5 / 1.0f;
        float f27 = 21600.0f - f26;
        {
            Path path = new Path();
            pos.set(0.0f, 0.0f);
            stroked[0] = true;

            // The path traces the upper edge right to left, drops to the lower edge, traces it
            // left to right, and close returns to the start.
            points[0] = f16;
            points[1] = f5;
            PathOps.moveTo(path, pos, points);

            points[0] = f15;
            points[1] = f7;
            points[2] = f14;
            points[3] = f8;
            points[4] = f25;
            points[5] = f5;
            PathOps.cubicTo(path, pos, points, 6);

            points[0] = f19;
            points[1] = f9;
            PathOps.lineTo(path, pos, points, 2);

            points[0] = f18;
            points[1] = f10;
            points[2] = f17;
            points[3] = f11;
            points[4] = f22;
            points[5] = f9;
            PathOps.cubicTo(path, pos, points, 6);

            path.close();
            path.transform(matrix);
            paths[0] = path;
        }
        textRect.set((int) (max * f1 + f3), (int) (f26 * f2 + f4), (int) (min * f1 + f3),
                (int) (f27 * f2 + f4));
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

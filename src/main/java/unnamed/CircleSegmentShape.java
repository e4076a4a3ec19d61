package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CircleSegmentShape extends AngleShapeGeometry {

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
        float[] aF = new float[8];
        Matrix matrix = new Matrix();
        float f1 = rect.width() / 21600.0f;
        float f2 = rect.height() / 21600.0f;
        float f3 = rect.left;
        float f4 = rect.top;
        matrix.preScale(f1, f2);
        matrix.postTranslate(f3, f4);
        float f5 = adjustments[0];
        float f6 = adjustments[1];
        float f7 = 10800.0f - f5;
        float f8 = 10800.0f - f6;
        // f9 is the angle, in degrees, of the vector from the adjustment point to the centre
        // (10800, 10800). With the defaults, f7 = 9450 and f8 = -15120, giving about -58.
        float f9 = (float) Math.toDegrees(Math.atan2(f8, f7));
        // The two arc-end angles come from f9, with 11 passed in a different argument slot of
        // addAngles for each.
        float angleAfter = addAngles(f9, 11.0f, 0.0f);
        float angleBefore = addAngles(f9, 0.0f, 11.0f);
        float dx = projectX(10800.0f, f9);
        float dy = projectY(10800.0f, f9);
        float dx1 = projectX(10800.0f, angleAfter);
        float dy1 = projectY(10800.0f, angleAfter);
        float dx2 = projectX(10800.0f, angleBefore);
        float dy2 = projectY(10800.0f, angleBefore);
        // The arc endpoints are the centre minus the radius-10800 projections at the two shifted
        // angles.
        float f10 = 10800.0f - dx1;
        float f11 = 10800.0f - dy1;
        float f12 = 10800.0f - dx2;
        float f13 = 10800.0f - dy2;
        // f14 compares distance(f7, f8) with the radius 10800. When it is not positive, the tip is
        // the centre minus the projection at f9; otherwise the tip is the adjustment point itself.
        float f14 = distance(f7, f8) + 0.0f - 10800.0f;
        float f15 = !(f14 > 0) ? 10800.0f - dx : f5;
        float f16 = !(f14 > 0) ? 10800.0f - dy : f6;
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[0] = true;

            aF[0] = 0.0f;
            aF[1] = 0.0f;
            aF[2] = 21600.0f;
            aF[3] = 21600.0f;
            aF[4] = f10;
            aF[5] = f11;
            aF[6] = f12;
            aF[7] = f13;
            // The ellipse's bounding box (0, 0)–(21600, 21600) comes first, then the start and end
            // points of the clockwise arc.
            PathOps.clockwiseArc(path, point1, aF, 8);

            aF[0] = f15;
            aF[1] = f16;
            PathOps.lineTo(path, point1, aF, 2);
            path.close();
            path.transform(matrix);
            paths[0] = path;
        }
        // The text box is the square inset by 3163 units per side, mapped like matrix and
        // truncated to int.
        textRect.set((int) (3163.0f * f1 + f3), (int) (3163.0f * f2 + f4), (int) (18437.0f * f1 + f3),
                (int) (18437.0f * f2 + f4));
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

/*
 * Builds one closed outline in a 21600-unit design square and stretches it separately on x and y
 * to fill rect. Each corner is a PathOps quadrant segment. Each edge carries an extra vertex that
 * either stays on the edge or jumps out to the adjustment point (adjustments[0], adjustments[1])
 * to form a pointer. The adjustments are first reduced to base and tip choices in f17–f28, then
 * spliced into the path, and the path is mapped through matrix last.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class BevelShape extends AngleShapeGeometry {

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    /**
     * With the default tip at (1350, 25920), the tip lies left of centre and below the square,
     * which selects the bottom edge for the pointer.
     */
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
        PointF pos = new PointF();
        float[] points = new float[8];
        Matrix matrix = new Matrix();
        float f1 = rect.width() / 21600.0f;
        float f2 = rect.height() / 21600.0f;
        float f3 = rect.left;
        float f4 = rect.top;
        // The scale is applied before the translation, so the offset stays in pixels. Because x
        // and y scale independently, the square can become any rectangle.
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
        // On the top and bottom edges the pointer base spans 3600–9000 when the tip's x is below
        // the 10800 centre, and 12600–18000 otherwise. f19 and f20 make the same choice for the
        // left and right edges from the tip's y.
        float f17 = f11 > 0 ? 3600.0f
                : 12600.0f;
        float f18 = f11 > 0 ? 9000.0f : 18000.0f;
        float f19 = f12 > 0 ? 3600.0f
                : 12600.0f;
        float f20 = f12 > 0 ? 9000.0f : 18000.0f;
        // An edge's middle vertex becomes the tip in only one sign combination; otherwise it
        // repeats one of that edge's base points, so the edge stays straight. Left needs f5 <= 0,
        // f14 > 0 and f13 <= 0. Top needs f6 <= 0, f14 > 0 and f13 > 0. Right needs f5 >= 21600,
        // f14 <= 0 and f13 > 0. Bottom needs f6 >= 21600, f14 <= 0 and f13 <= 0.
        float f21 = f5 > 0 ? 0.0f : (!(f14 > 0) ? 0.0f : (f13 > 0 ? 0.0f : f5));
        // With the defaults, f16 = -4320, f14 = -5670 and f13 = -24570, so every test fails and
        // the bottom vertex becomes (1350, 25920), between base points 3600 and 9000.
        float f22 = f16 > 0 ? f17 : (f14 > 0 ? f17 : (f13 > 0 ? f17 : f5));
        float f23 = f15 > 0 ? 21600.0f : (f14 > 0 ? 21600.0f : (f13 > 0 ? f5 : 21600.0f));
        float f24 = f6 > 0 ? f17 : (!(f14 > 0) ? f17 : (f13 > 0 ? f5 : f17));
        float f25 = f5 > 0 ? f19 : (!(f14 > 0) ? f19 : (f13 > 0 ? f19 : f6));
        float f26 = f16 > 0 ? 21600.0f : (f14 > 0 ? 21600.0f : (f13 > 0 ? 21600.0f : f6));
        float f27 = f15 > 0 ? f19 : (f14 > 0 ? f19 : (f13 > 0 ? f6 : f19));
        float f28 = f6 > 0 ? 0.0f : (!(f14 > 0) ? 0.0f : (f13 > 0 ? f6 : 0.0f));
        {
            Path path = new Path();
            pos.set(0.0f, 0.0f);
            stroked[0] = true;
            points[0] = 3600.0f;
            points[1] = 0.0f;
            // The outline starts on the top edge and runs down the left side, along the bottom, up
            // the right side and back along the top.
            PathOps.moveTo(path, pos, points);
            points[0] = 0.0f;
            points[1] = 3600.0f;
            PathOps.quadrantX(path, pos, points, 2);
            points[0] = 0.0f;
            points[1] = f19;
            points[2] = f21;
            points[3] = f25;
            points[4] = 0.0f;
            points[5] = f20;
            points[6] = 0.0f;
            points[7] = 18000.0f;
            PathOps.lineTo(path, pos, points, 8);
            points[0] = 3600.0f;
            points[1] = 21600.0f;
            PathOps.quadrantY(path, pos, points, 2);
            points[0] = f17;
            points[1] = 21600.0f;
            points[2] = f22;
            points[3] = f26;
            points[4] = f18;
            points[5] = 21600.0f;
            points[6] = 18000.0f;
            points[7] = 21600.0f;
            PathOps.lineTo(path, pos, points, 8);
            points[0] = 21600.0f;
            points[1] = 18000.0f;
            PathOps.quadrantX(path, pos, points, 2);
            points[0] = 21600.0f;
            points[1] = f20;
            points[2] = f23;
            points[3] = f27;
            points[4] = 21600.0f;
            points[5] = f19;
            points[6] = 21600.0f;
            points[7] = 3600.0f;
            PathOps.lineTo(path, pos, points, 8);
            points[0] = 18000.0f;
            points[1] = 0.0f;
            PathOps.quadrantY(path, pos, points, 2);
            points[0] = f18;
            points[1] = 0.0f;
            points[2] = f24;
            points[3] = f28;
            points[4] = f17;
            points[5] = 0.0f;
            PathOps.lineTo(path, pos, points, 6);
            path.close();
            path.transform(matrix);
            paths[0] = path;
        }
        // The text box is the design square inset by 791 units on each side, mapped with the same
        // scale and offset as matrix and truncated to int. For example, a width of 216 at left 0
        // gives x from 7 to 208.
        textRect.set((int) (791.0f * f1 + f3), (int) (791.0f * f2 + f4), (int) (20809.0f * f1 + f3),
                (int) (20809.0f * f2 + f4));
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

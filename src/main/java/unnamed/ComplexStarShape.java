package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ComplexStarShape extends AngleShapeGeometry {

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
                return 2700;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        }
    }

    @Override
    protected final void computePaths() {
        PointF point1 = new PointF();
        float[] aF = new float[8];
        Matrix matrix = new Matrix();
        // Taking the smaller ratio makes the design square fit the short side. f2 and f3 are then
        // the rect's width and height in design units, one equal to 21600 and the other at least
        // that. For example, a 432x216 rect gives f1 = 0.01, f2 = 43200 and f3 = 21600.
        float f1 = Math.min(rect.width() / 21600.0f, rect.height() / 21600.0f);
        float f2 = rect.width() / f1;
        float f3 = rect.height() / f1;
        float f4 = rect.left;
        float f5 = rect.top;
        matrix.preScale(f1, f1);
        matrix.postTranslate(f4, f5);
        float f8 = adjustments[0];
        // Every other coordinate is a fraction of f8, measured from 0 or back from 21600. With the
        // default 2700: f9 = 1350, f10 = 2025, f11 = 3375, f13 = 4050, f14 = 5400, f12 = 18900,
        // f15 = 20250, f16 = 19575 and f17 = 17550.
        float f12 = 21600.0f - f8;
        float f9 = 1.0f * f8 / 2.0f;
        float f10 = 3.0f * f8 / 4.0f;
        float f11 = 5.0f * f8 / 4.0f;
        float f13 = 3.0f * f8 / 2.0f;
        float f14 = 2.0f * f8 / 1.0f;
        float f15 = 21600.0f - f9;
        float f16 = 21600.0f - f10;
        float f17 = 21600.0f - f13;
        {
            Path path = new Path();
            // Each path starts from a reset point1 and reuses aF. Each PathOps call is passed a
            // count of aF entries.
            point1.set(0.0f, 0.0f);
            stroked[0] = true;
            // At the default, the outline runs from (4050, 0), curls to (2700, 1350), goes down to
            // (2700, 18900) and left to (1350, 18900). It then curves through (0, 20250) to (1350,
            // 21600), crosses to (17550, 21600) and curls to (18900, 20250). From there it rises
            // to (18900, 2700), goes right to (20250, 2700) and curves through (21600, 1350) to
            // (20250, 0), before close returns to the start.
            aF[0] = stretchCoordinate(f13, f2);
            aF[1] = stretchCoordinate(0.0f, f3);
            PathOps.moveTo(path, point1, aF);
            aF[0] = stretchCoordinate(f8, f2);
            aF[1] = stretchCoordinate(f9, f3);
            PathOps.quadrantX(path, point1, aF, 2);
            aF[0] = stretchCoordinate(f8, f2);
            aF[1] = stretchCoordinate(f12, f3);
            aF[2] = stretchCoordinate(f9, f2);
            aF[3] = stretchCoordinate(f12, f3);
            PathOps.lineTo(path, point1, aF, 4);
            aF[0] = stretchCoordinate(0.0f, f2);
            aF[1] = stretchCoordinate(f15, f3);
            aF[2] = stretchCoordinate(f9, f2);
            aF[3] = stretchCoordinate(21600.0f, f3);
            PathOps.quadrantX(path, point1, aF, 4);
            aF[0] = stretchCoordinate(f17, f2);
            aF[1] = stretchCoordinate(21600.0f, f3);
            PathOps.lineTo(path, point1, aF, 2);
            aF[0] = stretchCoordinate(f12, f2);
            aF[1] = stretchCoordinate(f15, f3);
            PathOps.quadrantX(path, point1, aF, 2);
            aF[0] = stretchCoordinate(f12, f2);
            aF[1] = stretchCoordinate(f8, f3);
            aF[2] = stretchCoordinate(f15, f2);
            aF[3] = stretchCoordinate(f8, f3);
            PathOps.lineTo(path, point1, aF, 4);
            aF[0] = stretchCoordinate(21600.0f, f2);
            aF[1] = stretchCoordinate(f9, f3);
            aF[2] = stretchCoordinate(f15, f2);
            aF[3] = stretchCoordinate(0.0f, f3);
            PathOps.quadrantX(path, point1, aF, 4);
            path.close();
            path.transform(matrix);
            paths[0] = path;
        }
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[1] = true;
            // Path 1 starts at the same top point and curls through (5400, 1350), (4050, 2700),
            // (3375, 2025) and (4050, 1350), then lines back to (5400, 1350).
            aF[0] = stretchCoordinate(f13, f2);
            aF[1] = stretchCoordinate(0.0f, f3);
            PathOps.moveTo(path, point1, aF);
            pathModes[1] = -1;
            aF[0] = stretchCoordinate(f14, f2);
            aF[1] = stretchCoordinate(f9, f3);
            aF[2] = stretchCoordinate(f13, f2);
            aF[3] = stretchCoordinate(f8, f3);
            aF[4] = stretchCoordinate(f11, f2);
            aF[5] = stretchCoordinate(f10, f3);
            aF[6] = stretchCoordinate(f13, f2);
            aF[7] = stretchCoordinate(f9, f3);
            PathOps.quadrantX(path, point1, aF, 8);
            aF[0] = stretchCoordinate(f14, f2);
            aF[1] = stretchCoordinate(f9, f3);
            PathOps.lineTo(path, point1, aF, 2);
            path.transform(matrix);
            paths[1] = path;
        }
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[2] = true;
            // Path 2 is a straight line at height f8, from (4050, 2700) to (18900, 2700) at the
            // default.
            aF[0] = stretchCoordinate(f13, f2);
            aF[1] = stretchCoordinate(f8, f3);
            PathOps.moveTo(path, point1, aF);
            pathModes[2] = -1;
            aF[0] = stretchCoordinate(f12, f2);
            aF[1] = stretchCoordinate(f8, f3);
            PathOps.lineTo(path, point1, aF, 2);
            path.transform(matrix);
            paths[2] = path;
        }
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[3] = true;
            // Path 3 starts at (1350, 21600) on the bottom, curls to (2700, 20250) and then runs
            // up to (2700, 18900).
            aF[0] = stretchCoordinate(f9, f2);
            aF[1] = stretchCoordinate(21600.0f, f3);
            PathOps.moveTo(path, point1, aF);
            pathModes[3] = -1;
            aF[0] = stretchCoordinate(f8, f2);
            aF[1] = stretchCoordinate(f15, f3);
            PathOps.quadrantX(path, point1, aF, 2);
            aF[0] = stretchCoordinate(f8, f2);
            aF[1] = stretchCoordinate(f12, f3);
            PathOps.lineTo(path, point1, aF, 2);
            path.transform(matrix);
            paths[3] = path;
        }
        {
            Path path = new Path();
            point1.set(0.0f, 0.0f);
            stroked[4] = true;
            // Path 4 starts at (1350, 18900), curves through (2025, 19575) to (1350, 20250), then
            // runs right to (2700, 20250).
            aF[0] = stretchCoordinate(f9, f2);
            aF[1] = stretchCoordinate(f12, f3);
            PathOps.moveTo(path, point1, aF);
            pathModes[4] = -1;
            aF[0] = stretchCoordinate(f10, f2);
            aF[1] = stretchCoordinate(f16, f3);
            aF[2] = stretchCoordinate(f9, f2);
            aF[3] = stretchCoordinate(f15, f3);
            PathOps.quadrantX(path, point1, aF, 4);
            aF[0] = stretchCoordinate(f8, f2);
            aF[1] = stretchCoordinate(f15, f3);
            PathOps.lineTo(path, point1, aF, 2);
            path.transform(matrix);
            paths[4] = path;
        }
        // The text box spans design points (f8, f8) to (f12, f15), stretched like the paths,
        // scaled by f1, offset by the rect origin and truncated to int.
        textRect.set((int) (stretchCoordinate(f8, f2) * f1 + f4), (int) (stretchCoordinate(f8, f3) * f1 + f5),
                (int) (stretchCoordinate(f12, f2) * f1 + f4), (int) (stretchCoordinate(f15, f3) * f1 + f5));
    }

    @Override
    public final int getPathCount() {
        return 5;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return true;
    }
}

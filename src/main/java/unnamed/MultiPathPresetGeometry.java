/*
 * Builds four paths in a 21600-unit design square and maps them into rect through one
 * scale-then-translate matrix. Two of them are a closed outer ellipse through the four edge
 * midpoints and two closed small ellipses of radius 1125 centered at (7340,7570) and (14260,7570).
 * The fourth is an open cubic whose end height and bow come from the single adjustment. The shared
 * cp and args buffers are refilled before each PathOps call, and textRect is a fixed inset of the
 * same square.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class MultiPathPresetGeometry extends AngleShapeGeometry{
    @Override
    public int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // Only index 0 exists, matching getAdjustmentCount; any other index throws.
        switch (index) {
            case 0:
                return 17520;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 4;
    }

    @Override
    protected void computePaths() {
        PointF cp = new PointF();
        float[] args = new float[8];

        Matrix matrix = new Matrix();
        float scaleX = rect.width() / 21600.0f;
        float scaleY = rect.height() / 21600.0f;
        float translateX = rect.left;
        float translateY = rect.top;

        // Scaling first and translating afterward keeps the offset in pixels, so design point
        // (0,0) lands on rect's top-left and (21600,21600) on its bottom-right.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        float a0 = adjustments[0];
        // With the default 17520, y4 = 15510 and y1 = (4*17520 - 15510)/3 = 18190, so both control
        // points sit 2680 units below the curve ends and the curve bows downward; raising a0
        // lowers the ends and deepens the bow.
        float y4 = 33030 - a0;
        float y1 = 0 + a0 * 4 / 3 - 1 * y4 / 3;

        Path path = new Path();
        cp.set(0, 0);
        stroked[0] = true;
        args[0] = 21600 / 2;
        args[1] = 0;
        PathOps.moveTo(path, cp, args);

        args[0] = 0;
        args[1] = 21600 / 2;
        args[2] = 21600 / 2;
        args[3] = 21600;
        args[4] = 21600;
        args[5] = 21600 / 2;
        args[6] = 21600 / 2;
        args[7] = 0;
        PathOps.quadrantX(path, cp, args, 8);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        pathModes[0] = 0;

        path = new Path();
        cp.set(0, 0);
        stroked[1] = true;
        args[0] = 7340;
        args[1] = 6445;
        PathOps.moveTo(path, cp, args);

        args[0] = 6215;
        args[1] = 7570;
        args[2] = 7340;
        args[3] = 8695;
        args[4] = 8465;
        args[5] = 7570;
        args[6] = 7340;
        args[7] = 6445;
        PathOps.quadrantX(path, cp, args, 8);
        path.close();
        path.transform(matrix);
        paths[1] = path;
        pathModes[1] = 4;

        path = new Path();
        cp.set(0, 0);
        stroked[2] = true;
        args[0] = 14260;
        args[1] = 6445;
        PathOps.moveTo(path, cp, args);

        args[0] = 13135;
        args[1] = 7570;
        args[2] = 14260;
        args[3] = 8695;
        args[4] = 15385;
        args[5] = 7570;
        args[6] = 14260;
        args[7] = 6445;
        PathOps.quadrantX(path, cp, args, 8);
        path.close();
        path.transform(matrix);
        paths[2] = path;
        pathModes[2] = 4;

        path = new Path();
        cp.set(0, 0);
        stroked[3] = true;
        // The curve runs from x 4960 to 16640, with its control points spaced in about equal steps
        // of 3893.
        args[0] = 7340 - 2380;
        args[1] = y4;
        PathOps.moveTo(path, cp, args);

        args[0] = 7340 + 1513;
        args[1] = y1;
        args[2] = 7340 + 5407;
        args[3] = y1;
        args[4] = 7340 + 9300;
        args[5] = y4;
        PathOps.cubicTo(path, cp, args, 6);


        // This path is never closed, unlike the other three.
        pathModes[3] = -1;
        path.transform(matrix);
        paths[3] = path;



        // Applies the same scale and offset as the matrix to the fixed inset 3163..18437,
        // truncating to int.
        textRect.set((int) (3163 * scaleX + translateX), (int) (3163 * scaleY + translateY),
                (int) (scaleX * 18437 + translateX), (int) (scaleY * 18437 + translateY));
    }
}

/*
 * Builds three paths in a 21600-unit square that a matrix maps onto rect, and has no adjustments.
 * paths[0] is a closed outline through the four edge midpoints, built with quadrantX. paths[1] and
 * paths[2] are two open diagonal strokes that cross at the centre. Each path resets point, sets
 * its stroked flag, is transformed by the same matrix and goes into its own paths slot. The text
 * rectangle is the square whose corners are the strokes' end points.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class QuadPathGeometry extends AngleShapeGeometry
{
    @Override
    public int getAdjustmentCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected boolean allowsHalfTurn()
    {
        return false;
    }

    @Override
    protected void computePaths()
    {
        final PointF point = new PointF();
        final float[] argument = new float[8];

        final Matrix matrix = new Matrix();
        final float scaleX = rect.width() / 21600.0f;
        final float scaleY = rect.height() / 21600.0f;
        final float translateX = rect.left;
        final float translateY = rect.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        // построение фигуры 0
        // рисуем путь основной фигуры
        final Path path = new Path();
        point.set(0.0f, 0.0f);
        stroked[0] = true;
        argument[0] = 10800.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 10800.0f;
        argument[2] = 10800.0f;
        argument[3] = 21600.0f;
        argument[4] = 21600.0f;
        argument[5] = 10800.0f;
        argument[6] = 10800.0f;
        argument[7] = 0.0f;
        // The count 8 passes four pairs: the left, bottom and right midpoints, then the top
        // midpoint (10800,0), which is also the start point.
        PathOps.quadrantX(path, point, argument, 8);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // построение фигуры 1
        // рисуем путь первой дополнительной фигуры
        final Path path1 = new Path();
        point.set(0.0f, 0.0f);
        stroked[1] = true;
        // 3163 and 18437 are symmetric about the centre, since 3163 + 18437 = 21600, so the
        // diagonal passes through (10800,10800).
        argument[0] = 3163.0f;
        argument[1] = 3163.0f;
        PathOps.moveTo(path1, point, argument);
        argument[0] = 18437.0f;
        argument[1] = 18437.0f;
        pathModes[1] = -1;
        PathOps.lineTo(path1, point, argument, 2);
        path1.transform(matrix);

        paths[1] = path1;

        // построение фигуры 2
        // рисуем путь второй дополнительной фигуры
        final Path path2 = new Path();
        point.set(0.0f, 0.0f);
        stroked[2] = true;
        // The second stroke runs from bottom-left (3163,18437) to top-right (18437,3163). It
        // mirrors paths[1], so the two strokes form an X.
        argument[0] = 3163.0f;
        argument[1] = 18437.0f;
        PathOps.moveTo(path2, point, argument);
        argument[0] = 18437.0f;
        argument[1] = 3163.0f;
        pathModes[2] = -1;
        PathOps.lineTo(path2, point, argument, 2);
        path2.transform(matrix);

        paths[2] = path2;

        // The text box uses the strokes' end points as its corners, for example 31.63 to 184.37
        // pixels from rect's top-left corner in a 216-pixel square, truncated to int.
        textRect.set(
                (int) (translateX + 3163.0f * scaleX),
                (int) (translateY + 3163.0f * scaleY),
                (int) (translateX + 18437.0f * scaleX),
                (int) (translateY + 18437.0f * scaleY));
    }
}

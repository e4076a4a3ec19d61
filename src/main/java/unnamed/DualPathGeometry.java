/*
 * Builds two paths in a 21600-unit square that a matrix maps onto rect. paths[0] is a closed
 * diamond through the midpoints of the four edges, and paths[1] is an open horizontal line across
 * the middle. There are no adjustments, so getDefaultAdjust throws for every index. The text
 * rectangle is the central square from 5400 to 16200 units, whose corners touch the diamond's
 * edges.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DualPathGeometry extends AngleShapeGeometry
{
    @Override
    public int getAdjustmentCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 2;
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
        final float[] argument = new float[6];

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
        // The count 6 passes three pairs, (0,10800), (10800,21600) and (21600,10800), after the
        // start at (10800,0). close() then returns to the top midpoint.
        PathOps.lineTo(path, point, argument, 6);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // построение фигуры 1
        // рисуем путь дополнительной фигуры
        final Path path1 = new Path();
        point.set(0.0f, 0.0f);
        stroked[1] = true;
        argument[0] = 0.0f;
        argument[1] = 10800.0f;
        PathOps.moveTo(path1, point, argument);
        argument[0] = 21600.0f;
        argument[1] = 10800.0f;
        // pathModes[1] is set before the line is added. The line from (0,10800) to (21600,10800)
        // is left open, with no close().
        pathModes[1] = -1;
        PathOps.lineTo(path1, point, argument, 2);
        path1.transform(matrix);

        paths[1] = path1;

        // 5400 and 16200 units are one quarter and three quarters of the side. In a 216-pixel box
        // they become 54 and 162 pixels from rect's corner, before truncation.
        textRect.set(
                (int) (translateX + 5400.0f * scaleX),
                (int) (translateY + 5400.0f * scaleY),
                (int) (translateX + 16200.0f * scaleX),
                (int) (translateY + 16200.0f * scaleY));
    }
}

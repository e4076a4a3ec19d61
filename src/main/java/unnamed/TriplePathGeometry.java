/*
 * Builds three paths in a 21600-unit square that a matrix maps onto rect, with no adjustments.
 * paths[0] is the closed outline of the full square, and paths[1] and paths[2] are open vertical
 * lines at x 2610 and x 18990. Each path resets point, sets its stroked flag, is transformed by
 * the same matrix and goes into its own paths slot. The text rectangle is the full-height band
 * between the two lines.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriplePathGeometry extends AngleShapeGeometry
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
        final float[] argument = new float[2];

        final Matrix matrix = new Matrix();
        final float scaleX = rect.width() / 21600.0f;
        final float scaleY = rect.height() / 21600.0f;
        final float translateX = rect.left;
        final float translateY = rect.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        // построение фигуры 0
        // рисуем путь основной фигуры
        Path path = new Path();
        point.set(0.0f, 0.0f);
        stroked[0] = true;
        argument[0] = 0.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 21600.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 21600.0f;
        argument[1] = 0.0f;
        // The offset (21600,0) from (0,21600) gives the bottom-right corner. close() later returns
        // from (21600,0) to the origin.
        PathOps.relativeLineTo(path, point, argument);
        argument[0] = 21600.0f;
        argument[1] = 0.0f;
        PathOps.lineTo(path, point, argument, 2);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // построение фигуры 1
        // рисуем путь первой дополнительной фигуры
        Path path1 = new Path();
        point.set(0.0f, 0.0f);
        stroked[1] = true;
        // The two lines are placed symmetrically: 2610 + 18990 = 21600, so each sits 2610 units in
        // from its side.
        argument[0] = 2610.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path1, point, argument);
        argument[0] = 2610.0f;
        argument[1] = 21600.0f;
        // Only the two open lines get a pathModes value in this method; the outline's slot is not
        // written here.
        pathModes[1] = -1;
        PathOps.lineTo(path1, point, argument, 2);
        path1.transform(matrix);

        paths[1] = path1;

        // построение фигуры 2
        // рисуем путь второй дополнительной фигуры
        Path path2 = new Path();
        point.set(0.0f, 0.0f);
        stroked[2] = true;
        argument[0] = 18990.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path2, point, argument);
        argument[0] = 18990.0f;
        argument[1] = 21600.0f;
        // This is built the same way as paths[1], but at the right-hand x. It is not closed, so it
        // stays a single segment.
        pathModes[2] = -1;
        PathOps.lineTo(path2, point, argument, 2);
        path2.transform(matrix);

        paths[2] = path2;

        // The text stays between the two lines, for example 26.1 to 189.9 pixels from rect.left in
        // a box 216 pixels wide, truncated to int.
        textRect.set(
                (int) (translateX + 2610.0f * scaleX),
                (int) (translateY + 0.0f * scaleY),
                (int) (translateX + 18990.0f * scaleX),
                (int) (translateY + 21600.0f * scaleY));
    }
}

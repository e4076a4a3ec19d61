/*
 * Builds one closed outline in a 21600-unit square that a matrix maps onto rect. Straight top and
 * bottom edges run between x 3475 and 18125, and at each side they are joined by quadrantX
 * segments that reach the side midpoints. There are no adjustments, and the text rectangle is a
 * fixed box inset from the edges.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class RibbonGeometry extends AngleShapeGeometry
{
    @Override
    public int getAdjustmentCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        return 1;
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
        final float[] argument = new float[4];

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
        argument[0] = 3475.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 10800.0f;
        argument[2] = 3475.0f;
        argument[3] = 21600.0f;
        // The count 4 passes (0,10800) and then (3475,21600), which takes the outline from the top
        // start to the left midpoint and down to the bottom edge.
        PathOps.quadrantX(path, point, argument, 4);
        argument[0] = 18125.0f;
        argument[1] = 21600.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 21600.0f;
        argument[1] = 10800.0f;
        argument[2] = 18125.0f;
        argument[3] = 0.0f;
        // The right side mirrors the left, since 18125 = 21600 - 3475. close() then draws the top
        // edge back to (3475,0).
        PathOps.quadrantX(path, point, argument, 4);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // The text box is inset 1018 units on the left and right (20582 = 21600 - 1018) and 3163
        // units at the top and bottom (18437 = 21600 - 3163).
        textRect.set(
                (int) (translateX + 1018.0f * scaleX),
                (int) (translateY + 3163.0f * scaleY),
                (int) (translateX + 20582.0f * scaleX),
                (int) (translateY + 18437.0f * scaleY));
    }
}

/*
 * Builds one closed six-point outline in a 21600-unit square that a matrix maps onto rect, with no
 * adjustments. It has flat top and bottom edges between x 4353 and 17214, and pointed sides that
 * reach the left and right edges at mid-height. The text rectangle covers the full height within
 * the flat edges' x range.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SingleContourGeometry extends AngleShapeGeometry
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
        final Path path = new Path();
        point.set(0.0f, 0.0f);
        stroked[0] = true;
        argument[0] = 4353.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 17214.0f;
        argument[1] = 0.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 4386.0f;
        argument[1] = 10800.0f;
        // The offset (4386,10800) from (17214,0) reaches the right point (21600,10800), since
        // 17214 + 4386 = 21600.
        PathOps.relativeLineTo(path, point, argument);
        argument[0] = 17214.0f;
        argument[1] = 21600.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = -12861.0f;
        argument[1] = 0.0f;
        // The offset (-12861,0) from (17214,21600) returns to x 4353, the start's x, so the top
        // and bottom edges have the same length.
        PathOps.relativeLineTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 10800.0f;
        // This adds the left point (0,10800). close() then draws the upper-left edge back to
        // (4353,0).
        PathOps.lineTo(path, point, argument, 2);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // The text box spans x 4353 to 17214, the range of the flat edges, over the full height.
        // In a box 216 pixels wide that is 43.53 to 172.14 pixels across, before truncation.
        textRect.set(
                (int) (translateX + 4353.0f * scaleX),
                (int) (translateY + 0.0f * scaleY),
                (int) (translateX + 17214.0f * scaleX),
                (int) (translateY + 21600.0f * scaleY));
    }
}

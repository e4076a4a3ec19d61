/*
 * Builds one closed outline in a 21600-unit square that a matrix maps onto rect. The outline has
 * no adjustable values and has its top-left corner cut diagonally. The text rectangle is the part
 * of the box below the cut.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class BandGeometry extends AngleShapeGeometry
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
        // With no adjustments, every index is out of range, so any call throws.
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
        argument[0] = 4321.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 21600.0f;
        argument[1] = 0.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 0.0f;
        argument[1] = 21600.0f;
        // The offset (0,21600) from the preceding point (21600,0) reaches the bottom-right corner
        // at (21600,21600).
        PathOps.relativeLineTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 21600.0f;
        argument[2] = 0.0f;
        argument[3] = 4338.0f;
        // The count 4 covers two pairs, (0,21600) and (0,4338). close() then joins (0,4338) back
        // to the start at (4321,0), which cuts the top-left corner.
        PathOps.lineTo(path, point, argument, 4);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // The text area spans the full width and starts 4321 units down. In a box 216 pixels high
        // that is 43.21 pixels below rect.top, before int truncation.
        textRect.set(
                (int) (translateX + 0.0f * scaleX),
                (int) (translateY + 4321.0f * scaleY),
                (int) (translateX + 21600.0f * scaleX),
                (int) (translateY + 21600.0f * scaleY));
    }
}

/*
 * Builds a single closed path that covers the whole 21600-unit square, mapped onto rect, with no
 * adjustable values. The text rectangle is rect itself.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class RectangleGeometry extends AngleShapeGeometry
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
        // Any index throws, because getAdjustmentCount is 0.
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
        // A rect of zero width or zero height gives a zero scale, which collapses the path to a
        // line or a point.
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
        argument[0] = 0.0f;
        argument[1] = 0.0f;
        // The corners are visited as (0,0), then (0,21600), then (21600,21600), reached by the
        // relative offset (21600,0), then (21600,0). close() returns to the origin.
        PathOps.moveTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 21600.0f;
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 21600.0f;
        argument[1] = 0.0f;
        PathOps.relativeLineTo(path, point, argument);
        argument[0] = 21600.0f;
        argument[1] = 0.0f;
        PathOps.lineTo(path, point, argument, 2);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // Because the outline fills the whole unit square, the text area is copied from rect
        // directly rather than converted through scaleX and scaleY.
        textRect.set(rect);
    }
}

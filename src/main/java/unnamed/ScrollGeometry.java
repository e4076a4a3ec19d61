/*
 * Builds one closed outline in a 21600-unit square that a matrix maps onto rect. Nearly every
 * segment is a cubic, and the calls mix absolute and relative coordinates. The path starts on the
 * right edge at y 19450 and runs left along a curled bottom edge. It then goes up the straight
 * left side to y 2147, right along a curled top edge, and back down to the start through close().
 * There are no adjustments, and the text rectangle spans the full width between y 4337 and 17260.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ScrollGeometry extends AngleShapeGeometry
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
        // 18 floats is the largest group passed in one call: three cubic segments of three pairs
        // each.
        final float[] argument = new float[18];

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
        // The start point (21597,19450) lies on the right edge. The closing segment returns here
        // from (21597,2147), so the right side is straight.
        argument[0] = 21597.0f;
        argument[1] = 19450.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = -225.0f;
        argument[1] = -558.0f;
        argument[2] = -750.0f;
        argument[3] = -1073.0f;
        argument[4] = -1650.0f;
        argument[5] = -1545.0f;
        // The end offset (-1650,-1545) from (21597,19450) lands at (19947,17905).
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 18897.0f;
        argument[1] = 17605.0f;
        argument[2] = 17585.0f;
        argument[3] = 17347.0f;
        argument[4] = 16197.0f;
        argument[5] = 17260.0f;
        // This cubic ends at (16197,17260), the highest point of the bottom edge, which becomes
        // the text rectangle's bottom.
        PathOps.cubicTo(path, point, argument, 6);
        argument[0] = -1500.0f;
        argument[1] = 87.0f;
        argument[2] = -2700.0f;
        argument[3] = 345.0f;
        argument[4] = -3787.0f;
        argument[5] = 645.0f;
        // The offset (-3787,645) from (16197,17260) reaches (12410,17905), the same height as the
        // first relative segment's end.
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 11472.0f;
        argument[1] = 18377.0f;
        argument[2] = 10910.0f;
        argument[3] = 18892.0f;
        argument[4] = 10800.0f;
        argument[5] = 19450.0f;
        // This cubic ends at (10800,19450), the horizontal centre, at the same height as the
        // start.
        PathOps.cubicTo(path, point, argument, 6);
        argument[0] = -188.0f;
        argument[1] = 515.0f;
        argument[2] = -750.0f;
        argument[3] = 1075.0f;
        argument[4] = -1613.0f;
        argument[5] = 1460.0f;
        // The offset (-1613,1460) from (10800,19450) reaches (9187,20910).
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 8100.0f;
        argument[1] = 21210.0f;
        argument[2] = 6825.0f;
        argument[3] = 21425.0f;
        argument[4] = 5400.0f;
        argument[5] = 21597.0f;
        argument[6] = 3937.0f;
        argument[7] = 21425.0f;
        argument[8] = 2700.0f;
        argument[9] = 21210.0f;
        argument[10] = 1612.0f;
        argument[11] = 20910.0f;
        argument[12] = 675.0f;
        argument[13] = 20525.0f;
        argument[14] = 150.0f;
        argument[15] = 19965.0f;
        argument[16] = 0.0f;
        argument[17] = 19450.0f;
        // The count 18 passes three cubics, which end at (5400,21597), (1612,20910) and (0,19450)
        // and form the bottom-left curl.
        PathOps.cubicTo(path, point, argument, 18);
        argument[0] = 0.0f;
        argument[1] = 2147.0f;
        // This is the only straight segment drawn explicitly: it runs up the left edge from y
        // 19450 to y 2147.
        PathOps.lineTo(path, point, argument, 2);
        argument[0] = 150.0f;
        argument[1] = 558.0f;
        argument[2] = 675.0f;
        argument[3] = 1073.0f;
        argument[4] = 1612.0f;
        argument[5] = 1460.0f;
        // From (0,2147), the offset (1612,1460) gives (1612,3607).
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 2700.0f;
        argument[1] = 3950.0f;
        argument[2] = 3937.0f;
        argument[3] = 4165.0f;
        argument[4] = 5400.0f;
        argument[5] = 4337.0f;
        argument[6] = 6825.0f;
        argument[7] = 4165.0f;
        argument[8] = 8100.0f;
        argument[9] = 3950.0f;
        argument[10] = 9187.0f;
        argument[11] = 3607.0f;
        // Two cubics end first at (5400,4337), the lowest point of the top edge and the text
        // rectangle's top, and then at (9187,3607).
        PathOps.cubicTo(path, point, argument, 12);
        argument[0] = 863.0f;
        argument[1] = -387.0f;
        argument[2] = 1425.0f;
        argument[3] = -902.0f;
        argument[4] = 1613.0f;
        argument[5] = -1460.0f;
        // The offset (1613,-1460) from (9187,3607) reaches (10800,2147), the horizontal centre at
        // the height where the left edge ends.
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 10910.0f;
        argument[1] = 1632.0f;
        argument[2] = 11472.0f;
        argument[3] = 1072.0f;
        argument[4] = 12410.0f;
        argument[5] = 600.0f;
        argument[6] = 13497.0f;
        argument[7] = 300.0f;
        argument[8] = 14697.0f;
        argument[9] = 85.0f;
        argument[10] = 16197.0f;
        argument[11] = 0.0f;
        // Two cubics rise to (12410,600) and then to (16197,0), the top of the box.
        PathOps.cubicTo(path, point, argument, 12);
        argument[0] = 1388.0f;
        argument[1] = 85.0f;
        argument[2] = 2700.0f;
        argument[3] = 300.0f;
        argument[4] = 3750.0f;
        argument[5] = 600.0f;
        // The offset (3750,600) from (16197,0) gives (19947,600).
        PathOps.relativeCubicTo(path, point, argument);
        argument[0] = 20847.0f;
        argument[1] = 1072.0f;
        argument[2] = 21372.0f;
        argument[3] = 1632.0f;
        argument[4] = 21597.0f;
        argument[5] = 2147.0f;
        // The last cubic ends at (21597,2147). close() then draws the straight right edge down to
        // the start.
        PathOps.cubicTo(path, point, argument, 6);
        path.close();
        path.transform(matrix);

        paths[0] = path;

        // The text spans the full width between y 4337 and y 17260, the inner extremes of the top
        // and bottom curves, so it stays clear of both curls.
        textRect.set(
                (int) (translateX + 0.0f * scaleX),
                (int) (translateY + 4337.0f * scaleY),
                (int) (translateX + 21600.0f * scaleX),
                (int) (translateY + 17260.0f * scaleY));
    }
}

/*
 * Builds the two paths of a shape that has one adjustable value. Shapes are drawn in a
 * 21600-by-21600 unit space, and a matrix then maps that space onto rect. getDefaultAdjust
 * supplies 18900 for the single adjustment. computePaths reads adjustments[0] and derives fold and
 * curve points from it. It fills paths[0] with a closed five-point outline and paths[1] with an
 * open line followed by a curve, and sets the stroked and pathModes entries for each path. The
 * text rectangle runs from the top of the box down to the curve's control height.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class AdjustableDualPathGeometry extends AngleShapeGeometry
{
    @Override
    public int getAdjustmentCount()
    {
        return 1;
    }
 
    @Override
    public int getPathCount()
    {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        // Index 0 is the only valid index, which matches getAdjustmentCount; any other index
        // throws, with the index as the message.
        switch (index)
        {
        case 0:
            return 18900;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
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
        // Shape coordinates run from 0 to 21600 on each axis, so dividing the box size by 21600
        // gives pixels per unit; for example, a rect 216 pixels wide gives a scaleX of 0.01.
        final float scaleX = rect.width() / 21600.0f;
        final float scaleY = rect.height() / 21600.0f;
        final float translateX = rect.left;
        final float translateY = rect.top;
        // Calling preScale and then postTranslate maps each point as x*scaleX+translateX, so unit
        // (0,0) lands on rect's top-left corner and (21600,21600) lands on its bottom-right
        // corner.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(translateX, translateY);

        // вычисление значений формул с учётом значений параметров
        final float adjust = adjustments[0];
        // Each value moves from adjust toward 21600 by k/32768 of the remaining span. With the
        // default 18900 the span is 2700, so foldX = 8481*2700/32768 + 18900 ≈ 19598.8 and
        // controlY = 6144*2700/32768 + 18900 ≈ 19406.3.
        final float foldX = 8481.0f * (21600.0f - adjust) / 32768.0f + adjust;
        final float foldY = 1117.0f * (21600.0f - adjust) / 32768.0f + adjust;
        final float control1X = 11764.0f * (21600.0f - adjust) / 32768.0f + adjust;
        final float controlY = 6144.0f * (21600.0f - adjust) / 32768.0f + adjust;
        final float control2X = 20480.0f * (21600.0f - adjust) / 32768.0f + adjust;

        // построение фигуры 0
        // рисуем путь основной фигуры
        final Path path = new Path();
        // point is reset to the origin before each path is built and is passed to every PathOps
        // call for that path.
        point.set(0.0f, 0.0f);
        stroked[0] = true;
        argument[0] = 0.0f;
        argument[1] = 0.0f;
        PathOps.moveTo(path, point, argument);
        argument[0] = 0.0f;
        argument[1] = 21600.0f;
        argument[2] = adjust;
        argument[3] = 21600.0f;
        argument[4] = 21600.0f;
        argument[5] = adjust;
        argument[6] = 21600.0f;
        argument[7] = 0.0f;
        // The count 8 matches the four coordinate pairs filled in: (0,21600), (adjust,21600),
        // (21600,adjust) and (21600,0), which follow the start at (0,0).
        PathOps.lineTo(path, point, argument, 8);
        path.close();
        // The path is built in unit space and transformed only after close(), so every vertex is
        // scaled and shifted in one step.
        path.transform(matrix);

        paths[0] = path;
        pathModes[0] = 0;

        // построение фигуры 1
        // рисуем путь дополнительной фигуры
        final Path path1 = new Path();
        point.set(0.0f, 0.0f);
        stroked[1] = true;
        argument[0] = adjust;
        argument[1] = 21600.0f;
        // The second path starts at (adjust,21600) on the bottom edge and heads to the fold point,
        // then curves to (21600,adjust) on the right edge. Those two end points are the same ones
        // the main outline joins directly, and this path is not closed.
        PathOps.moveTo(path1, point, argument);
        argument[0] = foldX;
        argument[1] = foldY;
        PathOps.lineTo(path1, point, argument, 2);
        argument[0] = control1X;
        argument[1] = controlY;
        argument[2] = control2X;
        argument[3] = controlY;
        argument[4] = 21600.0f;
        argument[5] = adjust;
        PathOps.cubicTo(path1, point, argument, 6);
        path1.transform(matrix);

        paths[1] = path1;
        pathModes[1] = 3;

        // Coordinates are converted by hand with the same scale and offset as the matrix, then
        // cast to int, which truncates. The bottom edge is controlY, about 19406 units with the
        // default adjustment.
        textRect.set(
                (int) (translateX + 0.0f * scaleX),
                (int) (translateY + 0.0f * scaleY),
                (int) (translateX + 21600.0f * scaleX),
                (int) (translateY + controlY * scaleY));
    }
}

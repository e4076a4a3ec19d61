/*
 * Builds one closed, stroked outline with a single adjustment (default 2700) in a 21600-unit
 * square, scaled uniformly by the smaller rect ratio. stretchCoordinate places the points along
 * the stretched width and height. The outline runs down the left edge and along the bottom, rises
 * on the right to the inset, then cuts diagonally to insetEnd on the top edge before closing. The
 * text rectangle is inset by 0.2929 of the adjustment on every side.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CornerBracketShape extends AngleShapeGeometry
{

    public CornerBracketShape()
    {
    }

    @Override
    protected final boolean allowsHalfTurn()
    {
        return true;
    }

    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust( int i )
    {
        switch ( i )
        {
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));

            case 0:
                return 2700;
        }
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }

    @Override
    protected final void computePaths()
    {
        // Four floats hold the largest group of points passed in one call here, the two-point
        // lineTo.
        float coords[] = new float[4];
        PointF point = new PointF();
        Matrix matrix = new Matrix();
        // For a 21600×10800 rect, scale is min(1, 0.5) = 0.5, so width becomes 43200 and height
        // 21600 shape units.
        float scale = Math.min((float) rect.width() / 21600F, (float) rect.height() / 21600F);
        float width = (float) rect.width() / scale;
        float height = (float) rect.height() / scale;
        float left = rect.left;
        float top = rect.top;
        matrix.preScale(scale, scale);
        matrix.postTranslate(left, top);
        int values[] = adjustments;
        float inset = values[0];
        float insetEnd = 21600F - inset;
        float textInset = 2929F * inset / 10000F;
        float textInsetEnd = 21600F - textInset;
        Path path = new Path();
        point.set(0.0F, 0.0F);
        boolean flags[] = stroked;
        // flags[0] marks path 0 as stroked.
        flags[0] = true;
        coords[0] = stretchCoordinate(0.0F, width);
        coords[1] = stretchCoordinate(0.0F, height);
        // The outline starts at the top-left corner and then runs down the left edge.
        PathOps.moveTo(path, point, coords);
        coords[0] = stretchCoordinate(0.0F, width);
        coords[1] = stretchCoordinate(21600F, height);
        PathOps.lineTo(path, point, coords, 2);
        coords[0] = stretchCoordinate(21600F, width);
        coords[1] = stretchCoordinate(0.0F, height);
        // The stretched pair (21600, 0) is passed to PathOps.relativeLineTo instead of the
        // absolute lineTo used for the other segments.
        PathOps.relativeLineTo(path, point, coords);
        coords[0] = stretchCoordinate(21600F, width);
        coords[1] = stretchCoordinate(inset, height);
        coords[2] = stretchCoordinate(insetEnd, width);
        coords[3] = stretchCoordinate(0.0F, height);
        // With the default adjustment, the right side rises to y = 2700 and the top edge is
        // reached at x = 18900, which leaves the top-right corner cut off.
        PathOps.lineTo(path, point, coords, 4);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        // Text bounds are mapped by hand with scale and rect offset and truncated to int; with the
        // default adjustment they run from about 790 to 20809 shape units.
        textRect.set((int) (left + stretchCoordinate(textInset, width) * scale), (int) (top + stretchCoordinate(textInset, height) * scale),
                (int) (left + stretchCoordinate(textInsetEnd, width) * scale), (int) (top + stretchCoordinate(textInsetEnd, height) * scale));
    }
}

/*
 * Builds one closed, stroked outline for a preset shape with a single adjustment (default 2700) in
 * a 21600-unit square. computePaths scales that square uniformly by the smaller rect ratio and
 * lets stretchCoordinate spread points along the longer axis. It traces the outline through
 * PathOps, maps it onto the rect with a matrix, and derives the text rectangle from the same
 * adjustment. rect, adjustments, stroked, paths and textRect are state shared with the
 * AngleShapeGeometry base.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class BracketArrowShape extends AngleShapeGeometry
{

    public BracketArrowShape()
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
        float coords[] = new float[10];
        PointF point = new PointF();
        Matrix matrix = new Matrix();
        // Uniform scale: for a 43200×21600 rect, scale is min(2, 1) = 1, so width becomes 43200
        // and height 21600 shape units, and these extents go to stretchCoordinate.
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
        // The text inset is 0.2929 of the adjustment; with the default 2700 this gives textInset
        // 790.83 and textInsetEnd 20809.17.
        float textInset = 2929F * inset / 10000F;
        float textInsetEnd = 21600F - textInset;
        Path path = new Path();
        point.set(0.0F, 0.0F);
        boolean flags[] = stroked;
        flags[0] = true;
        coords[0] = stretchCoordinate(inset, width);
        coords[1] = stretchCoordinate(0.0F, height);
        // The outline starts at (inset, 0) on the top edge.
        PathOps.moveTo(path, point, coords);
        coords[0] = stretchCoordinate(0.0F, width);
        coords[1] = stretchCoordinate(inset, height);
        // Reaches (0, inset) through PathOps.quadrantX, where DoubleCornerShape uses a straight
        // line for the same step.
        PathOps.quadrantX(path, point, coords, 2);
        coords[0] = stretchCoordinate(0.0F, width);
        coords[1] = stretchCoordinate(inset, height);
        coords[2] = stretchCoordinate(0.0F, width);
        coords[3] = stretchCoordinate(21600F, height);
        coords[4] = stretchCoordinate(21600F, width);
        coords[5] = stretchCoordinate(21600F, height);
        coords[6] = stretchCoordinate(21600F, width);
        coords[7] = stretchCoordinate(inset, height);
        coords[8] = stretchCoordinate(insetEnd, width);
        coords[9] = stretchCoordinate(0.0F, height);
        // Five points follow: (0, inset) again, bottom-left, bottom-right, (21600, inset) and
        // (insetEnd, 0); close then returns to the start.
        PathOps.lineTo(path, point, coords, 10);
        path.close();
        // The path is built in shape units and transformed only at the end: scale first, then
        // translate to the rect's top-left.
        path.transform(matrix);
        paths[0] = path;
        // The text rectangle is mapped by hand with the same scale and offset and truncated to
        // int, because it is not a Path the matrix can transform.
        textRect.set((int) (left + stretchCoordinate(textInset, width) * scale), (int) (top + stretchCoordinate(textInset, height) * scale),
                (int) (left + stretchCoordinate(textInsetEnd, width) * scale), (int) (top + stretchCoordinate(textInsetEnd, height) * scale));
    }
}

/*
 * Builds one closed, stroked ten-vertex outline from fixed points in a 21600-unit space, stretched
 * to the rect with separate x and y scales. The single adjustment defaults to 0, and no point here
 * depends on it. The points go to PathOps as absolute lineTo calls mixed with relativeLineTo
 * calls. The text rectangle is a fixed box in the middle of the shape.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class StarBurstShape extends AngleShapeGeometry
{

    public StarBurstShape()
    {
    }

    @Override
    protected final boolean allowsHalfTurn()
    {
        return false;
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
                return 0;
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
        float coords[] = new float[6];
        PointF point = new PointF();
        Matrix matrix = new Matrix();
        float scaleX = (float) rect.width() / 21600F;
        float scaleY = (float) rect.height() / 21600F;
        float left = rect.left;
        float top = rect.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        int values[] = adjustments;
        Path path = new Path();
        point.set(0.0F, 0.0F);
        // Only path 0 exists, and it is marked stroked.
        stroked[0] = true;
        coords[0] = 10800F;
        coords[1] = 0.0F;
        // The outline starts at the top-center point (10800, 0).
        PathOps.moveTo(path, point, coords);
        coords[0] = 8280F;
        coords[1] = 8259F;
        coords[2] = 0.0F;
        coords[3] = 8259F;
        PathOps.lineTo(path, point, coords, 4);
        coords[0] = 6720F;
        coords[1] = 5146F;
        // Negative entries such as −5019 and −8280 are passed only to relativeLineTo, while every
        // absolute lineTo point lies within 0..21600.
        PathOps.relativeLineTo(path, point, coords);
        coords[0] = 4200F;
        coords[1] = 21600F;
        PathOps.lineTo(path, point, coords, 2);
        coords[0] = 6600F;
        coords[1] = -5019F;
        PathOps.relativeLineTo(path, point, coords);
        coords[0] = 17400F;
        coords[1] = 21600F;
        coords[2] = 14880F;
        coords[3] = 13405F;
        coords[4] = 21600F;
        coords[5] = 8259F;
        // Three absolute points: (17400, 21600), (14880, 13405) and (21600, 8259).
        PathOps.lineTo(path, point, coords, 6);
        coords[0] = -8280F;
        coords[1] = 0.0F;
        PathOps.relativeLineTo(path, point, coords);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        // The text box spans x 6720–14880 and y 8259–15628 in shape units and is mapped by hand
        // with scaleX and scaleY, truncated to int.
        textRect.set((int) (left + 6720F * scaleX), (int) (top + 8259F * scaleY), (int) (left + 14880F * scaleX),
                (int) (top + 15628F * scaleY));
    }
}

/*
 * Builds three closed, stroked paths in a 21600-unit space and stretches it to the rect with
 * separate x and y scales, without stretchCoordinate. The first adjustment, foldX (default 16200),
 * is the x where the body meets the pointed end. The second, barTop (default 5400), sets the band
 * between barTop and its mirror barBottom. Path 0 outlines a body starting at x = 3375 that ends
 * in a point at (21600, 10800). Paths 1 and 2 are narrow bars over the same band at x 1350–2700
 * and 0–675. The text rectangle fills the body inside the band.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FoldedFrameShape extends AngleShapeGeometry
{

    public FoldedFrameShape()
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
        return 2;
    }

    @Override
    protected final int getDefaultAdjust( int i )
    {
        switch ( i )
        {
            default:
                throw new IndexOutOfBoundsException(Integer.toString(i));

            case 0:
                return 16200;

            case 1:
                return 5400;
        }
    }

    @Override
    public final int getPathCount()
    {
        return 3;
    }

    @Override
    protected final void computePaths()
    {
        float coords[] = new float[12];
        PointF point = new PointF();
        Matrix matrix = new Matrix();
        // Non-uniform scale: every shape unit on x maps to width/21600 pixels and on y to
        // height/21600, so the shape fills the rect exactly.
        float scaleX = (float) rect.width() / 21600F;
        float scaleY = (float) rect.height() / 21600F;
        float left = rect.left;
        float top = rect.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        int values[] = adjustments;
        float foldX = values[0];
        float barTop = values[1];
        float barBottom = 21600F - barTop;
        // The x where the slanted edge from (foldX, 0) to (21600, 10800) crosses y = barTop. With
        // the defaults: 21600 − (10800 − 5400)·(21600 − 16200)/10800 = 21600 − 2700 = 18900.
        float textRight = 21600F - (10800F - barTop) * (21600F - foldX) / 10800F;
        Path path = new Path();
        point.set(0.0F, 0.0F);
        boolean flags[] = stroked;
        flags[0] = true;
        coords[0] = foldX;
        coords[1] = 0.0F;
        // Path 0 starts at the top of the slanted edge, at (foldX, 0).
        PathOps.moveTo(path, point, coords);
        coords[0] = foldX;
        coords[1] = barTop;
        coords[2] = 3375F;
        coords[3] = barTop;
        coords[4] = 3375F;
        coords[5] = barBottom;
        coords[6] = foldX;
        coords[7] = barBottom;
        coords[8] = foldX;
        coords[9] = 21600F;
        coords[10] = 21600F;
        coords[11] = 10800F;
        // Six points trace down to the band, left to x = 3375, down, back to foldX, down to the
        // bottom, then to the point at (21600, 10800).
        PathOps.lineTo(path, point, coords, 12);
        path.close();
        path.transform(matrix);
        paths[0] = path;
        Path path1 = new Path();
        point.set(0.0F, 0.0F);
        flags = stroked;
        // flags refers to the same stroked array each time, so each path marks only its own index.
        flags[1] = true;
        coords[0] = 1350F;
        coords[1] = barTop;
        PathOps.moveTo(path1, point, coords);
        coords[0] = 1350F;
        coords[1] = barBottom;
        coords[2] = 2700F;
        coords[3] = barBottom;
        coords[4] = 2700F;
        coords[5] = barTop;
        // Bar from x 1350 to 2700 between barTop and barBottom.
        PathOps.lineTo(path1, point, coords, 6);
        path1.close();
        path1.transform(matrix);
        paths[1] = path1;
        Path path2 = new Path();
        point.set(0.0F, 0.0F);
        flags = stroked;
        flags[2] = true;
        coords[0] = 0.0F;
        coords[1] = barTop;
        PathOps.moveTo(path2, point, coords);
        coords[0] = 0.0F;
        coords[1] = barBottom;
        coords[2] = 675F;
        coords[3] = barBottom;
        coords[4] = 675F;
        coords[5] = barTop;
        // Narrowest bar, from x 0 to 675, over the same band.
        PathOps.lineTo(path2, point, coords, 6);
        path2.close();
        path2.transform(matrix);
        paths[2] = path2;
        // The text box runs from the body's left edge at 3375 to textRight, and vertically over
        // the band; it is mapped by hand and truncated to int.
        textRect.set((int) (left + 3375F * scaleX), (int) (top + barTop * scaleY), (int) (left + textRight * scaleX),
                (int) (top + barBottom * scaleY));
    }
}

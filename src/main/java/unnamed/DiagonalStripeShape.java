/*
 * Draws a closed seven-point outline from two adjustments: f5 sets the x of the inner vertical
 * edges and f6 how far the band sits from the top and bottom. With the defaults (5400, 5400) the
 * points are (5400,0), (5400,5400), (21600,5400), (21600,16200), (5400,16200), (5400,21600) and
 * (0,10800).
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DiagonalStripeShape extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
        // Both indices share 5400, a quarter of 21600.
        if ((paramInt == 0) || (paramInt == 1))
            return 5400;
        throw new IndexOutOfBoundsException(Integer.toString(paramInt));
    }

    @Override
    protected final boolean allowsHalfTurn()
    {
        return false;
    }

    @Override
    protected final void computePaths()
    {
        PointF localPointF = new PointF();
        float[] arrayOfFloat = new float[12];
        Matrix localMatrix = new Matrix();
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        float f5 = this.adjustments[0];
        float f6 = this.adjustments[1];
        // Bottom of the band, mirrored from f6; the default gives 16200.
        float f7 = 21600.0F - f6;
        // Left edge of the text box: f5 reduced in proportion to f6; the defaults give 5400 - 5400
        // * 5400 / 10800 = 2700, and f6 = 10800 gives 0.
        float f8 = 0.0F + f5 - f5 * f6 / 10800.0F;
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        arrayOfFloat[0] = f5;
        arrayOfFloat[1] = 0.0F;
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = f5;
        arrayOfFloat[1] = f6;
        arrayOfFloat[2] = 21600.0F;
        arrayOfFloat[3] = f6;
        arrayOfFloat[4] = 21600.0F;
        arrayOfFloat[5] = f7;
        arrayOfFloat[6] = f5;
        arrayOfFloat[7] = f7;
        arrayOfFloat[8] = f5;
        arrayOfFloat[9] = 21600.0F;
        arrayOfFloat[10] = 0.0F;
        arrayOfFloat[11] = 10800.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 12);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // The text box spans f8..21600 across and f6..f7 down, so it tracks both adjustments.
        this.textRect.set((int)(f8 * f1 + f3), (int)(f6 * f2 + f4), (int)(21600.0F * f1 + f3), (int)(f7 * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

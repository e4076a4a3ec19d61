/*
 * Draws a closed five-point outline whose vertical edge at x = f5 is set by one adjustment,
 * meeting at (21600, 10800) on the right edge. The text box is fixed to the left half of the grid,
 * 0..10800 across and full height, whatever f5 is.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FoldedCornerShape3 extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
        // Default 16200, three quarters of 21600.
        if (paramInt == 0)
            return 16200;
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
        float[] arrayOfFloat = new float[8];
        Matrix localMatrix = new Matrix();
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        float f5 = this.adjustments[0];
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        // With the default the outline runs (16200,0), (0,0), (0,21600), (16200,21600),
        // (21600,10800) and closes.
        arrayOfFloat[0] = f5;
        arrayOfFloat[1] = 0.0F;
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 0.0F;
        arrayOfFloat[1] = 0.0F;
        arrayOfFloat[2] = 0.0F;
        arrayOfFloat[3] = 21600.0F;
        arrayOfFloat[4] = f5;
        arrayOfFloat[5] = 21600.0F;
        arrayOfFloat[6] = 21600.0F;
        arrayOfFloat[7] = 10800.0F;
        // Count 8 matches the four points written; the array size of 8 fits exactly.
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 8);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // The zero offsets are written out, so left and top land on rect.left and rect.top after
        // the cast.
        this.textRect.set((int)(0.0F * f1 + f3), (int)(0.0F * f2 + f4), (int)(10800.0F * f1 + f3), (int)(21600.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

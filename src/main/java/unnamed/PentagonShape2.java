/*
 * Draws a closed six-vertex outline symmetric about the grid's centre lines, with one adjustment
 * f5 setting how far the slanted sides cut in from the left and right edges. f6 mirrors it from
 * the right, and the text box is a fixed inset of 1800 on every side.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PentagonShape2 extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
        // Default 5400, a quarter of 21600.
        if (paramInt == 0)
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
        float[] arrayOfFloat = new float[10];
        Matrix localMatrix = new Matrix();
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        float f5 = this.adjustments[0];
        // Mirror of f5; the default 5400 gives 16200.
        float f6 = 21600.0F - f5;
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        arrayOfFloat[0] = f5;
        arrayOfFloat[1] = 0.0F;
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 0.0F;
        arrayOfFloat[1] = 10800.0F;
        arrayOfFloat[2] = f5;
        arrayOfFloat[3] = 21600.0F;
        arrayOfFloat[4] = f6;
        arrayOfFloat[5] = 21600.0F;
        arrayOfFloat[6] = 21600.0F;
        arrayOfFloat[7] = 10800.0F;
        arrayOfFloat[8] = f6;
        arrayOfFloat[9] = 0.0F;
        // With the default the outline is (5400,0), (0,10800), (5400,21600), (16200,21600),
        // (21600,10800), (16200,0); f5 = 10800 makes f6 equal f5, so the top and bottom edges
        // shrink to points.
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 10);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // The fixed 1800..19800 box ignores f5.
        this.textRect.set((int)(1800.0F * f1 + f3), (int)(1800.0F * f2 + f4), (int)(19800.0F * f1 + f3), (int)(19800.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

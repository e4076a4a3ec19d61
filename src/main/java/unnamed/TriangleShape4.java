/*
 * Draws a closed outline from three PathOps calls, with its apex on the top edge at x = f5 from
 * one adjustment, and maps it onto rect with separate x and y scales. The text box is fixed at
 * grid 0..10800 across and 10800..18000 down.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleShape4 extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
        // Default 10800 puts the apex at the top edge's midpoint.
        if (paramInt == 0)
            return 10800;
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
        // Two floats suffice: every PathOps call here is given just one pair.
        float[] arrayOfFloat = new float[2];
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
        arrayOfFloat[0] = f5;
        arrayOfFloat[1] = 0.0F;
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 0.0F;
        arrayOfFloat[1] = 21600.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 21600.0F;
        arrayOfFloat[1] = 0.0F;
        // The last corner is given as the pair (21600, 0) through relativeLineTo rather than
        // lineTo; close() then returns to the apex.
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // For a rect 216 by 216 at the origin this gives (0, 108, 108, 180).
        this.textRect.set((int)(0.0F * f1 + f3), (int)(10800.0F * f2 + f4), (int)(10800.0F * f1 + f3), (int)(18000.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

/*
 * Builds one closed, stroked outline from fixed points on a 21600 by 21600 grid and maps it onto
 * the inherited rect. computePaths reads rect, stores the finished Path in paths[0], sets
 * stroked[0] and fills textRect with the same scale and offset, so rect must be set before it
 * runs. No adjustments exist, so the outline and the text box depend only on rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcCurveShape extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 0;
    }

    /**
     * With zero adjustments every index is out of range; the exception message is just the index.
     */
    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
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
        // Twelve floats fit the longest block, the final lineTo; each call's count equals the
        // entries just written, so leftovers from longer earlier blocks lie past it.
        float[] arrayOfFloat = new float[12];
        Matrix localMatrix = new Matrix();
        // Pixels per grid unit on each axis: a rect 216 wide and 108 high gives f1 = 0.01 and f2 =
        // 0.005, so the outline is stretched to fill the rect.
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        // preScale then postTranslate makes the matrix scale grid points first and shift them by
        // left and top afterwards, the same arithmetic textRect uses below.
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        arrayOfFloat[0] = 11462.0F;
        arrayOfFloat[1] = 4342.0F;
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 9722.0F;
        arrayOfFloat[1] = 1887.0F;
        arrayOfFloat[2] = 8550.0F;
        arrayOfFloat[3] = 6382.0F;
        arrayOfFloat[4] = 4502.0F;
        arrayOfFloat[5] = 3625.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 6);
        arrayOfFloat[0] = 870.0F;
        arrayOfFloat[1] = 4192.0F;
        // relativeLineTo gets a bare pair with no count; pairs further down such as (1890, -1020)
        // are negative, so these values are not grid positions.
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 1172.0F;
        arrayOfFloat[1] = 8270.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 2763.0F;
        arrayOfFloat[1] = 3322.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 0.0F;
        arrayOfFloat[1] = 12877.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 3330.0F;
        arrayOfFloat[1] = 2493.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 1285.0F;
        arrayOfFloat[1] = 17825.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 3520.0F;
        arrayOfFloat[1] = 415.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 4917.0F;
        arrayOfFloat[1] = 21600.0F;
        arrayOfFloat[2] = 7527.0F;
        arrayOfFloat[3] = 18125.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = 1173.0F;
        arrayOfFloat[1] = 1587.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 9872.0F;
        arrayOfFloat[1] = 17370.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 1740.0F;
        arrayOfFloat[1] = 1472.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 12180.0F;
        arrayOfFloat[1] = 15935.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 2762.0F;
        arrayOfFloat[1] = 1435.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 14640.0F;
        arrayOfFloat[1] = 14350.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 4237.0F;
        arrayOfFloat[1] = 1282.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 16380.0F;
        arrayOfFloat[1] = 12310.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 1890.0F;
        arrayOfFloat[1] = -1020.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 16985.0F;
        arrayOfFloat[1] = 9402.0F;
        arrayOfFloat[2] = 21600.0F;
        arrayOfFloat[3] = 6645.0F;
        arrayOfFloat[4] = 16380.0F;
        arrayOfFloat[5] = 6532.0F;
        arrayOfFloat[6] = 18007.0F;
        arrayOfFloat[7] = 3172.0F;
        arrayOfFloat[8] = 14525.0F;
        arrayOfFloat[9] = 5777.0F;
        arrayOfFloat[10] = 14790.0F;
        arrayOfFloat[11] = 0.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 12);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // Grid box 5372..14640 by 6382..15935 mapped by hand; with the rect above at left 10, top
        // 20 the int casts truncate 63.72, 51.91, 156.4 and 99.675 to (63, 51, 156, 99).
        this.textRect.set((int)(5372.0F * f1 + f3), (int)(6382.0F * f2 + f4), (int)(14640.0F * f1 + f3), (int)(15935.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

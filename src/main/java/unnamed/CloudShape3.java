/*
 * Builds one closed, stroked outline made mostly of cubicTo blocks on the 21600 grid and maps it
 * onto rect with separate x and y scales. Blocks of absolute points alternate with relativeCubicTo
 * steps and one straight lineTo block. The result goes to paths[0], with a fixed text box in
 * textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CloudShape3 extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 0;
    }

    /**
     * No adjustments are defined, so every index throws with the index as its message.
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
        // Thirty floats, the size of the first cubicTo block; the later blocks of 18, 4 and 6
        // values reuse its leading entries.
        float[] arrayOfFloat = new float[30];
        Matrix localMatrix = new Matrix();
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        arrayOfFloat[0] = 10860.0F;
        arrayOfFloat[1] = 2187.0F;
        // Start at (10860, 2187); the first block ends at (575, 7597) on the left side.
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 10451.0F;
        arrayOfFloat[1] = 1746.0F;
        arrayOfFloat[2] = 9529.0F;
        arrayOfFloat[3] = 1018.0F;
        arrayOfFloat[4] = 9015.0F;
        arrayOfFloat[5] = 730.0F;
        arrayOfFloat[6] = 7865.0F;
        arrayOfFloat[7] = 152.0F;
        arrayOfFloat[8] = 6685.0F;
        arrayOfFloat[9] = 0.0F;
        arrayOfFloat[10] = 5415.0F;
        arrayOfFloat[11] = 0.0F;
        arrayOfFloat[12] = 4175.0F;
        arrayOfFloat[13] = 152.0F;
        arrayOfFloat[14] = 2995.0F;
        arrayOfFloat[15] = 575.0F;
        arrayOfFloat[16] = 1967.0F;
        arrayOfFloat[17] = 1305.0F;
        arrayOfFloat[18] = 1150.0F;
        arrayOfFloat[19] = 2187.0F;
        arrayOfFloat[20] = 575.0F;
        arrayOfFloat[21] = 3222.0F;
        arrayOfFloat[22] = 242.0F;
        arrayOfFloat[23] = 4220.0F;
        arrayOfFloat[24] = 0.0F;
        arrayOfFloat[25] = 5410.0F;
        arrayOfFloat[26] = 242.0F;
        arrayOfFloat[27] = 6560.0F;
        arrayOfFloat[28] = 575.0F;
        arrayOfFloat[29] = 7597.0F;
        // Count 30 equals every entry just set; it and the later 18 are multiples of six, like the
        // six values given to relativeCubicTo.
        PathOps.cubicTo(localPath, localPointF, arrayOfFloat, 30);
        arrayOfFloat[0] = 10860.0F;
        arrayOfFloat[1] = 21600.0F;
        arrayOfFloat[2] = 20995.0F;
        arrayOfFloat[3] = 7597.0F;
        // Two straight segments: down to the bottom edge at (10860, 21600), then up to (20995,
        // 7597).
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = 485.0F;
        arrayOfFloat[1] = -1037.0F;
        arrayOfFloat[2] = 605.0F;
        arrayOfFloat[3] = -2187.0F;
        arrayOfFloat[4] = 485.0F;
        arrayOfFloat[5] = -3377.0F;
        // Values here go negative (-1037, -2187, -3377), so they are not grid positions.
        PathOps.relativeCubicTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 21115.0F;
        arrayOfFloat[1] = 3222.0F;
        arrayOfFloat[2] = 20420.0F;
        arrayOfFloat[3] = 2187.0F;
        arrayOfFloat[4] = 19632.0F;
        arrayOfFloat[5] = 1305.0F;
        arrayOfFloat[6] = 18575.0F;
        arrayOfFloat[7] = 575.0F;
        arrayOfFloat[8] = 17425.0F;
        arrayOfFloat[9] = 152.0F;
        arrayOfFloat[10] = 16275.0F;
        arrayOfFloat[11] = 0.0F;
        arrayOfFloat[12] = 15005.0F;
        arrayOfFloat[13] = 0.0F;
        arrayOfFloat[14] = 13735.0F;
        arrayOfFloat[15] = 152.0F;
        arrayOfFloat[16] = 12705.0F;
        arrayOfFloat[17] = 730.0F;
        PathOps.cubicTo(localPath, localPointF, arrayOfFloat, 18);
        arrayOfFloat[0] = -529.0F;
        arrayOfFloat[1] = 288.0F;
        arrayOfFloat[2] = -1451.0F;
        arrayOfFloat[3] = 1016.0F;
        arrayOfFloat[4] = -1845.0F;
        arrayOfFloat[5] = 1457.0F;
        // Last relative step, after which close() returns to the start point.
        PathOps.relativeCubicTo(localPath, localPointF, arrayOfFloat);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // Text box 5037..16557 by 2277..13677 in grid units; the int casts drop fractions, so for
        // small rects the edges shift toward the rect's origin.
        this.textRect.set((int)(5037.0F * f1 + f3), (int)(2277.0F * f2 + f4), (int)(16557.0F * f1 + f3), (int)(13677.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

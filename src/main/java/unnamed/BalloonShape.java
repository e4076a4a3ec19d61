/*
 * Draws a single closed, stroked outline from fixed 21600-grid points, scaled separately on x and
 * y onto rect, and derives a fixed text box the same way. The only state it touches is the
 * inherited rect, paths[0], stroked[0] and textRect; no adjustment values are used.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class BalloonShape extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 0;
    }

    /**
     * Any index throws, since getAdjustmentCount reports none.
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
        // Ten floats fit the largest block, the five points of the first lineTo.
        float[] arrayOfFloat = new float[10];
        Matrix localMatrix = new Matrix();
        float f1 = this.rect.width() / 21600.0F;
        float f2 = this.rect.height() / 21600.0F;
        float f3 = this.rect.left;
        float f4 = this.rect.top;
        localMatrix.preScale(f1, f2);
        localMatrix.postTranslate(f3, f4);
        Path localPath = new Path();
        // The shared PointF goes to every PathOps call and starts at (0, 0) for this path.
        localPointF.set(0.0F, 0.0F);
        this.stroked[0] = true;
        arrayOfFloat[0] = 10800.0F;
        arrayOfFloat[1] = 5800.0F;
        // The outline starts at (10800, 5800), on the grid's horizontal centre.
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 8352.0F;
        arrayOfFloat[1] = 2295.0F;
        arrayOfFloat[2] = 7312.0F;
        arrayOfFloat[3] = 6320.0F;
        arrayOfFloat[4] = 370.0F;
        arrayOfFloat[5] = 2295.0F;
        arrayOfFloat[6] = 4627.0F;
        arrayOfFloat[7] = 7617.0F;
        arrayOfFloat[8] = 0.0F;
        arrayOfFloat[9] = 8615.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 10);
        arrayOfFloat[0] = 3722.0F;
        arrayOfFloat[1] = 3160.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 135.0F;
        arrayOfFloat[1] = 14587.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        // Relative pairs can be negative, as here and at (-4225, 868), so they are not grid
        // positions; they are passed without a count.
        arrayOfFloat[0] = 5532.0F;
        arrayOfFloat[1] = -650.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 4762.0F;
        arrayOfFloat[1] = 17617.0F;
        arrayOfFloat[2] = 7715.0F;
        arrayOfFloat[3] = 15627.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = 770.0F;
        arrayOfFloat[1] = 5973.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 10532.0F;
        arrayOfFloat[1] = 14935.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 2715.0F;
        arrayOfFloat[1] = 4802.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 14020.0F;
        arrayOfFloat[1] = 14457.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 4125.0F;
        arrayOfFloat[1] = 3638.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 16837.0F;
        arrayOfFloat[1] = 12942.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = 4763.0F;
        arrayOfFloat[1] = 348.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 17607.0F;
        arrayOfFloat[1] = 10475.0F;
        arrayOfFloat[2] = 21097.0F;
        arrayOfFloat[3] = 8137.0F;
        arrayOfFloat[4] = 16702.0F;
        arrayOfFloat[5] = 7315.0F;
        arrayOfFloat[6] = 18380.0F;
        arrayOfFloat[7] = 4457.0F;
        // Count 8 matches the four points just written; entries 8 and 9 still hold values from the
        // first block and lie beyond it.
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 8);
        arrayOfFloat[0] = -4225.0F;
        arrayOfFloat[1] = 868.0F;
        PathOps.relativeLineTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = 14522.0F;
        arrayOfFloat[1] = 0.0F;
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        // close() joins the last point (14522, 0) on the top edge back to the start before the
        // path is mapped into pixels.
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        // Grid box 4627..16702 by 6320..13937 scaled like the path; for a 21600 by 21600 rect at
        // the origin both scales are 1 and the box stays unchanged.
        this.textRect.set((int)(4627.0F * f1 + f3), (int)(6320.0F * f2 + f4), (int)(16702.0F * f1 + f3), (int)(13937.0F * f2 + f4));
    }

    @Override
    public final int getPathCount()
    {
        return 1;
    }
}

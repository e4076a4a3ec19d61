/*
 * Builds five paths from one adjustment: a closed outline in paths[0] and four open strokes in
 * paths[1] to paths[4], each marked in stroked. Unlike the other shapes it uses one uniform scale,
 * the smaller of width/21600 and height/21600, and routes every grid coordinate through
 * stretchCoordinate with the rect's size in grid units. Each path restarts the shared PointF at
 * (0, 0) and reuses one 8-float array. Every position derives from f6 as a fixed fraction or
 * multiple: halves, quarters and doubles.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FaceShape extends AngleShapeGeometry
{
    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    /**
     * Default 2700, an eighth of 21600.
     */
    @Override
    protected final int getDefaultAdjust(int paramInt)
    {
        if (paramInt == 0)
            return 2700;
        throw new IndexOutOfBoundsException(Integer.toString(paramInt));
    }

    /**
     * Returns true, the only shape in these files that does.
     */
    @Override
    protected final boolean allowsHalfTurn()
    {
        return true;
    }

    @Override
    protected final void computePaths()
    {
        PointF localPointF = new PointF();
        float[] arrayOfFloat = new float[8];
        Matrix localMatrix = new Matrix();
        // Uniform scale: for a rect 432 by 216, f1 = min(0.02, 0.01) = 0.01, so f2 = 43200 and f3
        // = 21600; the smaller axis comes to 21600 grid units.
        float f1 = Math.min(this.rect.width() / 21600.0F, this.rect.height() / 21600.0F);
        float f2 = this.rect.width() / f1;
        float f3 = this.rect.height() / f1;
        float f4 = this.rect.left;
        float f5 = this.rect.top;
        // The same factor on both axes, so the matrix keeps grid units square.
        localMatrix.preScale(f1, f1);
        localMatrix.postTranslate(f4, f5);
        float f6 = this.adjustments[0];
        // With the default 2700 the derived values are f7 18900, f8 1350, f9 2025, f10 3375, f11
        // 4050, f12 5400, f13 20250, f14 19575, f15 17550.
        float f7 = 21600.0F - f6;
        float f8 = 1.0F * f6 / 2.0F;
        float f9 = 3.0F * f6 / 4.0F;
        float f10 = 5.0F * f6 / 4.0F;
        float f11 = 3.0F * f6 / 2.0F;
        float f12 = 2.0F * f6 / 1.0F;
        float f13 = 21600.0F - f8;
        float f14 = 21600.0F - f9;
        float f15 = 21600.0F - f11;
        Path localPath = new Path();
        localPointF.set(0.0F, 0.0F);
        // The outline's corners alternate quadrantY blocks and straight lineTo blocks, starting at
        // (0, f11) and finishing at (0, f13) before close().
        this.stroked[0] = true;
        // Every coordinate goes through stretchCoordinate with the grid-unit width or height of its axis,
        // so points are placed against the rect's longer side as well as the 21600 square.
        arrayOfFloat[0] = stretchCoordinate(0.0F, f2);
        arrayOfFloat[1] = stretchCoordinate(f11, f3);
        PathOps.moveTo(localPath, localPointF, arrayOfFloat);
        arrayOfFloat[0] = stretchCoordinate(f8, f2);
        arrayOfFloat[1] = stretchCoordinate(f6, f3);
        // Counts 2, 4 and 8 match the coordinates written; the array is sized for the largest, 8,
        // used in paths[1].
        PathOps.quadrantY(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = stretchCoordinate(f7, f2);
        arrayOfFloat[1] = stretchCoordinate(f6, f3);
        arrayOfFloat[2] = stretchCoordinate(f7, f2);
        arrayOfFloat[3] = stretchCoordinate(f8, f3);
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = stretchCoordinate(f13, f2);
        arrayOfFloat[1] = stretchCoordinate(0.0F, f3);
        arrayOfFloat[2] = stretchCoordinate(21600.0F, f2);
        arrayOfFloat[3] = stretchCoordinate(f8, f3);
        PathOps.quadrantY(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = stretchCoordinate(21600.0F, f2);
        arrayOfFloat[1] = stretchCoordinate(f15, f3);
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = stretchCoordinate(f13, f2);
        arrayOfFloat[1] = stretchCoordinate(f7, f3);
        PathOps.quadrantY(localPath, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = stretchCoordinate(f6, f2);
        arrayOfFloat[1] = stretchCoordinate(f7, f3);
        arrayOfFloat[2] = stretchCoordinate(f6, f2);
        arrayOfFloat[3] = stretchCoordinate(f13, f3);
        PathOps.lineTo(localPath, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = stretchCoordinate(f8, f2);
        arrayOfFloat[1] = stretchCoordinate(21600.0F, f3);
        arrayOfFloat[2] = stretchCoordinate(0.0F, f2);
        arrayOfFloat[3] = stretchCoordinate(f13, f3);
        PathOps.quadrantY(localPath, localPointF, arrayOfFloat, 4);
        localPath.close();
        localPath.transform(localMatrix);
        this.paths[0] = localPath;
        Path localPath1 = new Path();
        localPointF.set(0.0F, 0.0F);
        // paths[1] to paths[4] set pathModes to -1 right after moveTo and are never closed, unlike
        // paths[0].
        this.stroked[1] = true;
        arrayOfFloat[0] = stretchCoordinate(0.0F, f2);
        arrayOfFloat[1] = stretchCoordinate(f11, f3);
        PathOps.moveTo(localPath1, localPointF, arrayOfFloat);
        this.pathModes[1] = -1;
        arrayOfFloat[0] = stretchCoordinate(f8, f2);
        arrayOfFloat[1] = stretchCoordinate(f12, f3);
        arrayOfFloat[2] = stretchCoordinate(f6, f2);
        arrayOfFloat[3] = stretchCoordinate(f11, f3);
        arrayOfFloat[4] = stretchCoordinate(f9, f2);
        arrayOfFloat[5] = stretchCoordinate(f10, f3);
        arrayOfFloat[6] = stretchCoordinate(f8, f2);
        arrayOfFloat[7] = stretchCoordinate(f11, f3);
        // Four points, (f8, f12), (f6, f11), (f9, f10) and (f8, f11) in grid units; a lineTo back
        // to (f8, f12) follows.
        PathOps.quadrantY(localPath1, localPointF, arrayOfFloat, 8);
        arrayOfFloat[0] = stretchCoordinate(f8, f2);
        arrayOfFloat[1] = stretchCoordinate(f12, f3);
        PathOps.lineTo(localPath1, localPointF, arrayOfFloat, 2);
        localPath1.transform(localMatrix);
        this.paths[1] = localPath1;
        Path localPath2 = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[2] = true;
        arrayOfFloat[0] = stretchCoordinate(f6, f2);
        arrayOfFloat[1] = stretchCoordinate(f11, f3);
        PathOps.moveTo(localPath2, localPointF, arrayOfFloat);
        this.pathModes[2] = -1;
        arrayOfFloat[0] = stretchCoordinate(f6, f2);
        arrayOfFloat[1] = stretchCoordinate(f7, f3);
        // A single straight stroke at x = f6 from y = f11 down to y = f7.
        PathOps.lineTo(localPath2, localPointF, arrayOfFloat, 2);
        localPath2.transform(localMatrix);
        this.paths[2] = localPath2;
        Path localPath3 = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[3] = true;
        arrayOfFloat[0] = stretchCoordinate(21600.0F, f2);
        arrayOfFloat[1] = stretchCoordinate(f8, f3);
        PathOps.moveTo(localPath3, localPointF, arrayOfFloat);
        this.pathModes[3] = -1;
        arrayOfFloat[0] = stretchCoordinate(f13, f2);
        arrayOfFloat[1] = stretchCoordinate(f6, f3);
        // Starts at (21600, f8) and runs through (f13, f6) to (f7, f6).
        PathOps.quadrantY(localPath3, localPointF, arrayOfFloat, 2);
        arrayOfFloat[0] = stretchCoordinate(f7, f2);
        arrayOfFloat[1] = stretchCoordinate(f6, f3);
        PathOps.lineTo(localPath3, localPointF, arrayOfFloat, 2);
        localPath3.transform(localMatrix);
        this.paths[3] = localPath3;
        Path localPath4 = new Path();
        localPointF.set(0.0F, 0.0F);
        this.stroked[4] = true;
        arrayOfFloat[0] = stretchCoordinate(f7, f2);
        arrayOfFloat[1] = stretchCoordinate(f8, f3);
        PathOps.moveTo(localPath4, localPointF, arrayOfFloat);
        this.pathModes[4] = -1;
        arrayOfFloat[0] = stretchCoordinate(f14, f2);
        arrayOfFloat[1] = stretchCoordinate(f9, f3);
        arrayOfFloat[2] = stretchCoordinate(f13, f2);
        arrayOfFloat[3] = stretchCoordinate(f8, f3);
        // Goes from (f7, f8) via (f14, f9) to (f13, f8), then a lineTo to (f13, f6).
        PathOps.quadrantY(localPath4, localPointF, arrayOfFloat, 4);
        arrayOfFloat[0] = stretchCoordinate(f13, f2);
        arrayOfFloat[1] = stretchCoordinate(f6, f3);
        PathOps.lineTo(localPath4, localPointF, arrayOfFloat, 2);
        // Like the other paths, mapped into pixels in place before being stored.
        localPath4.transform(localMatrix);
        this.paths[4] = localPath4;
        // Text box in grid units from (f6, f6) to (f13, f7), passed through stretchCoordinate and then
        // scaled and offset like the paths.
        this.textRect.set((int)(f4 + f1 * stretchCoordinate(f6, f2)), (int)(f5 + f1 * stretchCoordinate(f6, f3)), (int)(f4 + f1 * stretchCoordinate(f13, f2)), (int)(f5 + f1 * stretchCoordinate(f7, f3)));
    }

    /**
     * Five, matching entries 0 to 4 written to paths and stroked.
     */
    @Override
    public final int getPathCount()
    {
        return 5;
    }
}

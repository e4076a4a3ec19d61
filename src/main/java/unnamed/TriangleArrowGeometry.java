/*
 * Builds a curved arrow in a 21600-unit square and maps it onto rect, scaling x and y separately.
 * The body runs between two elliptical arcs, and a triangular head starts at height adj2. adj0 and
 * adj1 set where the two ellipses sit across the square. All derived values are computed before
 * any path is built. Paths 0 and 2 are closed faces that meet at (midX, midY), path 1 is an open
 * stroke, and the text box is set last with the same scale.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleArrowGeometry extends AngleShapeGeometry
{

    @Override
    public final int getPathCount()
    {
        return 3;
    }

    @Override
    public final int getAdjustmentCount()
    {
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                return 12960;
            case 1:
                return 19440;
            case 2:
                return 14400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected final boolean allowsHalfTurn()
    {
        return false;
    }

    @Override
    protected final void computePaths() {

float pt[]=new float[16];

PointF origin=new PointF();

Matrix M = new Matrix();

// scale and transform
float sX = rect.width()/21600.0f;
float sY = rect.height()/21600.0f;
float shL = rect.left;
float shT = rect.top;
M.preScale(sX, sY);
M.postTranslate(shL, shT);
float adj0 = adjustments[0];
float adj1 = adjustments[1];
float adj2 = adjustments[2];
// With the defaults 12960, 19440 and 14400, this gives arcWidth 15120, wd2 7560, innerSpan 17280,
// innerTopX 11880, innerLeft 4320 and midX 9720.
float arcWidth = 21600.0f+adj0-adj1;
float wd2 = 1.0f*arcWidth/2.0f;
float innerSpan = adj1+adj1-21600.0f;
// innerTopX is the inner ellipse's centre x, halfway between innerLeft and adj1: (4320 + 19440) /
// 2 = 11880.
float innerTopX = (innerSpan+adj1-adj0)*1.0f/2.0f;
// The tip lies on the bottom edge, halfway between adj0 and the right edge: 17280 with the
// defaults.
float arrowTipX = (21600.0f+adj0)/2.0f;
float armHeight = 21600.0f-adj2;
// armOffset is added to both centre x values, wd2 and innerTopX, to get the x positions of the
// head's two arm points at y = adj2.
float armOffset = ellipseY(armHeight, 21600.0f, wd2);
float outerArmX = wd2+armOffset-0.0f;
float arrowLeftX = outerArmX+adj1-21600.0f;
float innerArmX = armOffset+innerTopX-0.0f;
float arrowRightX = 21600.0f+arrowLeftX-adj0;
float innerLeft = innerSpan+0.0f-adj0;
float midX = (wd2+innerTopX)/2.0f;
// This places (midX, midY) on the outer ellipse, and both faces use it as their shared seam.
float midY = 21600.0f-ellipseY(0.0f+midX-wd2, wd2, 21600.0f);
ellipseY(0.0f+midX-(adj0+adj1-21600.0f)*1.0f/2.0f, wd2, 21600.0f);
Math.sqrt(4.6656E8f-armHeight*armHeight/1.0f);
ellipseY((21600.0f-adj0)*1.0f/2.0f, adj0*1.0f/2.0f, 21600.0f);
// With the defaults, the text box runs from 3780 to 15660.
float textLeft = 1.0f*wd2/2.0f;
float textRight = 0.0f+adj1-textLeft;

// path 0 (origin 0.0f,0.0f)
Path P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 0] =  true;
pt [ 0] =  0.0f;
pt [ 1] =  0.0f;
pt [ 2] = arcWidth;
pt [ 3] = 43200.0f;
pt [ 4] =  0.0f;
pt [ 5] = 21600.0f;
pt [ 6] = wd2;
pt [ 7] =  0.0f;
pt [ 8] = innerLeft;
pt [ 9] =  0.0f;
pt [10] = adj1;
pt [11] = 43200.0f;
pt [12] = innerTopX;
pt [13] =  0.0f;
pt [14] = innerArmX;
pt [15] = adj2;
// Each ellipse box is 43200 tall, so its centre lies on the bottom edge and only the upper half
// falls inside the shape.
PathOps.clockwiseArc(P, origin, pt, 16);
pt [ 0] = arrowRightX;
pt [ 1] = adj2;
pt [ 2] = arrowTipX;
pt [ 3] = 21600.0f;
pt [ 4] = arrowLeftX;
pt [ 5] = adj2;
// The head goes from the right arm point down to the tip and back up to the left arm point.
PathOps.lineTo(P, origin, pt, 6);
pt [ 0] =  0.0f;
pt [ 1] =  0.0f;
pt [ 2] = arcWidth;
pt [ 3] = 43200.0f;
pt [ 4] = outerArmX;
pt [ 5] = adj2;
pt [ 6] = midX;
pt [ 7] = midY;
pt [ 8] = innerLeft;
pt [ 9] =  0.0f;
pt [10] = adj1;
pt [11] = 43200.0f;
pt [12] = midX;
pt [13] = midY;
pt [14] = innerLeft;
pt [15] = 21600.0f;
PathOps.arcTo(P, origin, pt, 16);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[0] =P;
pathModes[0] = 0;

// path 1 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 1] =  true;
pt [ 0] =  0.0f;
pt [ 1] =  0.0f;
pt [ 2] = arcWidth;
pt [ 3] = 43200.0f;
pt [ 4] = wd2;
pt [ 5] =  0.0f;
pt [ 6] = midX;
pt [ 7] = midY;
PathOps.clockwiseArc(P, origin, pt, 8);
pathModes[1] = -1;
P.transform(M); // in shape coords, now in final coords
paths[1] =P;
pathModes[1] = 0;

// path 2 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 2] =  true;
pt [ 0] =  0.0f;
pt [ 1] =  0.0f;
pt [ 2] = arcWidth;
pt [ 3] = 43200.0f;
pt [ 4] =  0.0f;
pt [ 5] = 21600.0f;
pt [ 6] = midX;
pt [ 7] = midY;
// Path 2 follows the same outer and inner arcs as the lower part of path 0, split off at the seam
// into its own face with mode 4.
PathOps.clockwiseArc(P, origin, pt, 8);
pt [ 0] = innerLeft;
pt [ 1] =  0.0f;
pt [ 2] = adj1;
pt [ 3] = 43200.0f;
pt [ 4] = midX;
pt [ 5] = midY;
pt [ 6] = innerLeft;
pt [ 7] = 21600.0f;
PathOps.arcTo(P, origin, pt, 8);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[2] =P;
pathModes[2] = 4;

// text box in final coords
textRect.set((int)(textLeft*sX+shL), (int)(2893.7988f*sY+shT),
(int)(sX*textRight+shL), (int)(sY*18706.201f+shT));

    }
}

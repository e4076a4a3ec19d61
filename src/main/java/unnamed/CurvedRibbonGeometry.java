package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Geometry for a cloud outline with three trailing bubbles; all points are in a 21600 by 21600
 * shape space, and the two adjustments give the position the bubble trail starts from.
 */
public final class CurvedRibbonGeometry extends AngleShapeGeometry
{

    @Override
    public final int getPathCount()
    {
        return 15;
    }

    @Override
    public final int getAdjustmentCount()
    {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // Default start point is (1350, 25920), below the bottom edge of the 21600 box, so
                // the default trail hangs outside the shape.
                return 1350;
            case 1:
                return 25920;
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

float pt[]=new float[88];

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
// offset of the adjust point from the centre
float dx = 0.0f+adj0-10800.0f;
float dy = 0.0f+adj1-10800.0f;
// point on the outline in the direction of the adjust point
float rimX = (float)(10800.0*Math.cos(Math.atan2(dy, dx)));
float rimY = (float)(Math.sin(Math.atan2(dy, dx))*10800.0);
// Vector from the start point to the rim point. Example with defaults: dx is -9450, dy is 15120,
// and the vector is about (3725, -5962).
float tailDx = 10800.0f+rimX-0.0f+0.0f-adj0;
float tailDy = rimY+10800.0f-0.0f+0.0f-adj1;
// If the start point lies on the rim the length is zero and the divisions below yield NaN or
// infinite bubble centres.
float tailLength = distance(tailDx, tailDy);
// The fixed 6600 is the three bubble radii (600, 1200, 1800) plus their gaps; the remainder is
// split into three equal gaps. A length of 9600 gives a step of 1000.
float step = (0.0f+tailLength-6600.0f)*1.0f/3.0f;
// centre of the middle bubble
float midOffset = 1800.0f+step-0.0f;
float midX = midOffset*tailDx/tailLength+adj0-0.0f;
float midY = midOffset*tailDy/tailLength+adj1-0.0f;
// centre of the largest bubble
float farOffset = step*2.0f/1.0f+4800.0f-0.0f;
float farX = tailDx*farOffset/tailLength+adj0-0.0f;
float farY = tailDy*farOffset/tailLength+adj1-0.0f;
// Bounding box of each bubble: half-widths 600, 1200 and 1800 around its centre.
float smallRight = 600.0f+adj0-0.0f;
float smallLeft = 0.0f+adj0-600.0f;
float smallBottom = 600.0f+adj1-0.0f;
float smallTop = 0.0f+adj1-600.0f;
float midRight = 1200.0f+midX-0.0f;
float midLeft = 0.0f+midX-1200.0f;
float midBottom = 1200.0f+midY-0.0f;
float midTop = 0.0f+midY-1200.0f;
float farRight = 1800.0f+farX-0.0f;
float farLeft = 0.0f+farX-1800.0f;
float farBottom = 1800.0f+farY-0.0f;
float farTop = 0.0f+farY-1800.0f;

// path 0 (origin 0.0f,0.0f)
Path P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 0] =  true;
// Cloud outline as cubic segments of eight values each; every segment starts where the previous
// ended, so the last end point repeats an earlier one to meet the start.
pt [ 0] =   0.0f;
pt [ 1] =  7165.0f;
pt [ 2] =  4345.0f;
pt [ 3] = 13110.0f;
pt [ 4] =  1950.0f;
pt [ 5] =  7185.0f;
pt [ 6] =  1080.0f;
pt [ 7] = 12690.0f;
pt [ 8] =   475.0f;
pt [ 9] = 11732.0f;
pt [10] =  4835.0f;
pt [11] = 17650.0f;
pt [12] =  1080.0f;
pt [13] = 12690.0f;
pt [14] =  2910.0f;
pt [15] = 17640.0f;
pt [16] =  2387.0f;
pt [17] =  9757.0f;
pt [18] = 10107.0f;
pt [19] = 20300.0f;
pt [20] =  2910.0f;
pt [21] = 17640.0f;
pt [22] =  8235.0f;
pt [23] = 19545.0f;
pt [24] =  7660.0f;
pt [25] = 12382.0f;
pt [26] = 14412.0f;
pt [27] = 21597.0f;
pt [28] =  8235.0f;
pt [29] = 19545.0f;
pt [30] = 14280.0f;
pt [31] = 18330.0f;
pt [32] = 12910.0f;
pt [33] = 11080.0f;
pt [34] = 18695.0f;
pt [35] = 18947.0f;
pt [36] = 14280.0f;
pt [37] = 18330.0f;
pt [38] = 18690.0f;
pt [39] = 15045.0f;
pt [40] = 14822.0f;
pt [41] =  5862.0f;
pt [42] = 21597.0f;
pt [43] = 15082.0f;
pt [44] = 18690.0f;
pt [45] = 15045.0f;
pt [46] = 20895.0f;
pt [47] =  7665.0f;
pt [48] = 15772.0f;
pt [49] =  2592.0f;
pt [50] = 21105.0f;
pt [51] =  9865.0f;
pt [52] = 20895.0f;
pt [53] =  7665.0f;
pt [54] = 19140.0f;
pt [55] =  2715.0f;
pt [56] = 14330.0f;
pt [57] =     0.0f;
pt [58] = 19187.0f;
pt [59] =  6595.0f;
pt [60] = 19140.0f;
pt [61] =  2715.0f;
pt [62] = 14910.0f;
pt [63] =  1170.0f;
pt [64] = 10992.0f;
pt [65] =     0.0f;
pt [66] = 15357.0f;
pt [67] =  5945.0f;
pt [68] = 14910.0f;
pt [69] =  1170.0f;
pt [70] = 11250.0f;
pt [71] =  1665.0f;
pt [72] =  6692.0f;
pt [73] =   650.0f;
pt [74] = 12025.0f;
pt [75] =  7917.0f;
pt [76] = 11250.0f;
pt [77] =  1665.0f;
pt [78] =  7005.0f;
pt [79] =  2580.0f;
pt [80] =  1912.0f;
pt [81] =  1972.0f;
pt [82] =  8665.0f;
pt [83] = 11162.0f;
pt [84] =  7005.0f;
pt [85] =  2580.0f;
pt [86] =  1950.0f;
pt [87] =  7185.0f;
// Origin is zero here, so the points are used as given in shape space.
PathOps.arc(P, origin, pt, 88);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[0] =P;

// path 1 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 1] =  true;
pt [ 0] =   0.0f;
pt [ 1] =  7165.0f;
pt [ 2] =  4345.0f;
pt [ 3] = 13110.0f;
pt [ 4] =  1080.0f;
pt [ 5] = 12690.0f;
pt [ 6] =  2340.0f;
pt [ 7] = 13080.0f;
PathOps.arc(P, origin, pt, 8);
// Mode -1 marks this open stroke, like those after it, as an inner detail line rather than a
// filled area.
pathModes[1] = -1;
P.transform(M); // in shape coords, now in final coords
paths[1] =P;

// path 2 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 2] =  true;
pt [ 0] =   475.0f;
pt [ 1] = 11732.0f;
pt [ 2] =  4835.0f;
pt [ 3] = 17650.0f;
pt [ 4] =  2910.0f;
pt [ 5] = 17640.0f;
pt [ 6] =  3465.0f;
pt [ 7] = 17445.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[2] = -1;
P.transform(M); // in shape coords, now in final coords
paths[2] =P;

// path 3 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 3] =  true;
pt [ 0] =  7660.0f;
pt [ 1] = 12382.0f;
pt [ 2] = 14412.0f;
pt [ 3] = 21597.0f;
pt [ 4] =  7905.0f;
pt [ 5] = 18675.0f;
pt [ 6] =  8235.0f;
pt [ 7] = 19545.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[3] = -1;
P.transform(M); // in shape coords, now in final coords
paths[3] =P;

// path 4 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 4] =  true;
pt [ 0] =  7660.0f;
pt [ 1] = 12382.0f;
pt [ 2] = 14412.0f;
pt [ 3] = 21597.0f;
pt [ 4] = 14280.0f;
pt [ 5] = 18330.0f;
pt [ 6] = 14400.0f;
pt [ 7] = 17370.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[4] = -1;
P.transform(M); // in shape coords, now in final coords
paths[4] =P;

// path 5 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 5] =  true;
pt [ 0] = 12910.0f;
pt [ 1] = 11080.0f;
pt [ 2] = 18695.0f;
pt [ 3] = 18947.0f;
pt [ 4] = 18690.0f;
pt [ 5] = 15045.0f;
pt [ 6] = 17070.0f;
pt [ 7] = 11475.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[5] = -1;
P.transform(M); // in shape coords, now in final coords
paths[5] =P;

// path 6 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 6] =  true;
pt [ 0] = 15772.0f;
pt [ 1] =  2592.0f;
pt [ 2] = 21105.0f;
pt [ 3] =  9865.0f;
pt [ 4] = 20175.0f;
pt [ 5] =  9015.0f;
pt [ 6] = 20895.0f;
pt [ 7] =  7665.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[6] = -1;
P.transform(M); // in shape coords, now in final coords
paths[6] =P;

// path 7 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 7] =  true;
pt [ 0] = 14330.0f;
pt [ 1] =     0.0f;
pt [ 2] = 19187.0f;
pt [ 3] =  6595.0f;
pt [ 4] = 19200.0f;
pt [ 5] =  3345.0f;
pt [ 6] = 19140.0f;
pt [ 7] =  2715.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[7] = -1;
P.transform(M); // in shape coords, now in final coords
paths[7] =P;

// path 8 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 8] =  true;
pt [ 0] = 14330.0f;
pt [ 1] =     0.0f;
pt [ 2] = 19187.0f;
pt [ 3] =  6595.0f;
pt [ 4] = 14910.0f;
pt [ 5] =  1170.0f;
pt [ 6] = 14550.0f;
pt [ 7] =  1980.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[8] = -1;
P.transform(M); // in shape coords, now in final coords
paths[8] =P;

// path 9 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 9] =  true;
pt [ 0] = 10992.0f;
pt [ 1] =     0.0f;
pt [ 2] = 15357.0f;
pt [ 3] =  5945.0f;
pt [ 4] = 11250.0f;
pt [ 5] =  1665.0f;
pt [ 6] = 11040.0f;
pt [ 7] =  2340.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[9] = -1;
P.transform(M); // in shape coords, now in final coords
paths[9] =P;

// path 10 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[10] =  true;
pt [ 0] =  1912.0f;
pt [ 1] =  1972.0f;
pt [ 2] =  8665.0f;
pt [ 3] = 11162.0f;
pt [ 4] =  7650.0f;
pt [ 5] =  3270.0f;
pt [ 6] =  7005.0f;
pt [ 7] =  2580.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[10] = -1;
P.transform(M); // in shape coords, now in final coords
paths[10] =P;

// path 11 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[11] =  true;
pt [ 0] =  1912.0f;
pt [ 1] =  1972.0f;
pt [ 2] =  8665.0f;
pt [ 3] = 11162.0f;
pt [ 4] =  1950.0f;
pt [ 5] =  7185.0f;
pt [ 6] =  2070.0f;
pt [ 7] =  7890.0f;
PathOps.arc(P, origin, pt, 8);
pathModes[11] = -1;
P.transform(M); // in shape coords, now in final coords
paths[11] =P;

// path 12 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[12] =  true;
// Each bubble is drawn as four curves through its top, left, bottom and right points, starting and
// ending at the top.
pt [ 0] = farX;
pt [ 1] = farTop;
PathOps.moveTo(P, origin, pt);
pt [ 0] = farLeft;
pt [ 1] = farY;
pt [ 2] = farX;
pt [ 3] = farBottom;
pt [ 4] = farRight;
pt [ 5] = farY;
pt [ 6] = farX;
pt [ 7] = farTop;
PathOps.quadrantX(P, origin, pt, 8);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[12] =P;

// path 13 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[13] =  true;
pt [ 0] = midX;
pt [ 1] = midTop;
PathOps.moveTo(P, origin, pt);
pt [ 0] = midLeft;
pt [ 1] = midY;
pt [ 2] = midX;
pt [ 3] = midBottom;
pt [ 4] = midRight;
pt [ 5] = midY;
pt [ 6] = midX;
pt [ 7] = midTop;
PathOps.quadrantX(P, origin, pt, 8);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[13] =P;

// path 14 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[14] =  true;
// The smallest bubble is centred on the start point itself.
pt [ 0] = adj0;
pt [ 1] = smallTop;
PathOps.moveTo(P, origin, pt);
pt [ 0] = smallLeft;
pt [ 1] = adj1;
pt [ 2] = adj0;
pt [ 3] = smallBottom;
pt [ 4] = smallRight;
pt [ 5] = adj1;
pt [ 6] = adj0;
pt [ 7] = smallTop;
PathOps.quadrantX(P, origin, pt, 8);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[14] =P;

// text box in final coords
textRect.set((int)(2977.0f*sX+shL), (int)(3262.0f*sY+shT),
(int)(sX*17087.0f+shL), (int)(sY*17337.0f+shT));

    }
}

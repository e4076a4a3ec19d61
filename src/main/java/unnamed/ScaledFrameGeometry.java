package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Frame with bevelled corners at the top-left and bottom-right; the single adjustment is the bevel
 * depth in shape units.
 */
public final class ScaledFrameGeometry extends AngleShapeGeometry
{

    @Override
    public final int getPathCount()
    {
        return 5;
    }

    @Override
    public final int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // Default bevel is a quarter of the 21600 box.
                return 5400;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected final boolean allowsHalfTurn()
    {
        return true;
    }

    @Override
    protected final void computePaths() {

float pt[]=new float[10];

PointF origin=new PointF();

Matrix M = new Matrix();

// uniform scale and transform
float sScale = Math.min(rect.width()/21600.0f, rect.height()/21600.0f);
float mapW = rect.width()/sScale;
float mapH = rect.height()/sScale;
float shL = rect.left;
float shT = rect.top;
M.preScale(sScale, sScale);
M.postTranslate(shL, shT);
float adj0 = adjustments[0];
// Mirror of the bevel depth. With the default 5400 it is 16200.
float oppositeAdj = 21600.0f-adj0;

// path 0 (origin 0.0f,0.0f)
Path P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 0] =  true;
// Every coordinate goes through stretchCoordinate with the mapped extent of its axis, so these points must
// stay in that form for the outline to meet the lighter faces drawn below.
pt [ 0] = stretchCoordinate(adj0, mapW);
pt [ 1] = stretchCoordinate(0.0f, mapH);
PathOps.moveTo(P, origin, pt);
pt [ 0] = stretchCoordinate(0.0f, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
pt [ 2] = stretchCoordinate(0.0f, mapW);
pt [ 3] = stretchCoordinate(21600.0f, mapH);
pt [ 4] = stretchCoordinate(oppositeAdj, mapW);
pt [ 5] = stretchCoordinate(21600.0f, mapH);
pt [ 6] = stretchCoordinate(21600.0f, mapW);
pt [ 7] = stretchCoordinate(oppositeAdj, mapH);
pt [ 8] = stretchCoordinate(21600.0f, mapW);
pt [ 9] = stretchCoordinate(0.0f, mapH);
PathOps.lineTo(P, origin, pt, 10);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[0] =P;
// Mode 0 for the full outline; later paths use modes 4 and 2 for the faces.
pathModes[0] = 0;

// path 1 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 1] =  true;
pt [ 0] = stretchCoordinate(0.0f, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
PathOps.moveTo(P, origin, pt);
// This mode is overwritten with 0 after the lines are added.
pathModes[1] = -1;
pt [ 0] = stretchCoordinate(oppositeAdj, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
pt [ 2] = stretchCoordinate(21600.0f, mapW);
pt [ 3] = stretchCoordinate(0.0f, mapH);
PathOps.lineTo(P, origin, pt, 4);
P.transform(M); // in shape coords, now in final coords
paths[1] =P;
pathModes[1] = 0;

// path 2 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 2] =  true;
pt [ 0] = stretchCoordinate(0.0f, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
PathOps.moveTo(P, origin, pt);
pt [ 0] = stretchCoordinate(oppositeAdj, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
PathOps.lineTo(P, origin, pt, 2);
P.transform(M); // in shape coords, now in final coords
paths[2] =P;
pathModes[2] = 4;

// path 3 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 3] =  true;
pt [ 0] = stretchCoordinate(oppositeAdj, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
PathOps.moveTo(P, origin, pt);
pt [ 0] = stretchCoordinate(oppositeAdj, mapW);
pt [ 1] = stretchCoordinate(21600.0f, mapH);
pt [ 2] = stretchCoordinate(oppositeAdj, mapW);
pt [ 3] = stretchCoordinate(21600.0f, mapH);
pt [ 4] = stretchCoordinate(21600.0f, mapW);
pt [ 5] = stretchCoordinate(oppositeAdj, mapH);
pt [ 6] = stretchCoordinate(21600.0f, mapW);
pt [ 7] = stretchCoordinate(0.0f, mapH);
PathOps.lineTo(P, origin, pt, 8);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[3] =P;
pathModes[3] = 4;

// path 4 (origin 0.0f,0.0f)
P = new Path();
origin.set(0.0f,  0.0f);
stroked[ 4] =  true;
pt [ 0] = stretchCoordinate(adj0, mapW);
pt [ 1] = stretchCoordinate(0.0f, mapH);
PathOps.moveTo(P, origin, pt);
pt [ 0] = stretchCoordinate(0.0f, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
PathOps.lineTo(P, origin, pt, 2);
pt [ 0] = stretchCoordinate(oppositeAdj, mapW);
pt [ 1] = stretchCoordinate(adj0, mapH);
pt [ 2] = stretchCoordinate(21600.0f, mapW);
pt [ 3] = stretchCoordinate(0.0f, mapH);
PathOps.lineTo(P, origin, pt, 4);
P.close();
P.transform(M); // in shape coords, now in final coords
paths[4] =P;
pathModes[4] = 2;

// text box in final coords
textRect.set((int)(stretchCoordinate(0.0f, mapW)*sScale+shL), (int)(stretchCoordinate(2700.0f, mapH)*sScale+shT),
(int)(stretchCoordinate(16000.0f, mapW)*sScale+shL), (int)(sScale*stretchCoordinate(18600.0f, mapH)+shT));

    }
}

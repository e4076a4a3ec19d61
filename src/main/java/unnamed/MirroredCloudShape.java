/*
 * Builds five paths in a 21600-unit design space and maps each into rect. paths[0] holds a closed
 * outline with its corner tips on the bottom edge, at (21600, 21600) and (0, 21600). paths[1] and
 * paths[2] hold two open fold paths, and paths[3] and paths[4] two open vertical lines at adj0 and
 * rightX. Unlike CloudShape2, radius comes from adj2 itself, and each arc helper call is the
 * opposite variant: clockwiseArc, arcTo, arc, clockwiseArc. The text area runs from adj0 to rightX
 * across and from bandTop to adj1 down.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class MirroredCloudShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        // computePaths reads adjustments[0] to [2], so defaults exist for just those indices.
        case 0: return 5400;
        case 1: return 16200;
        case 2: return 2700;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean allowsHalfTurn() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 5;
    }

    @Override
    protected void computePaths() {
        PointF current = new PointF();
        float[] coords = new float[24];
        Matrix scaling = new Matrix();

        final float scale_x = rect.width() / 21600.0f;
        final float scale_y = rect.height() / 21600.0f;
        final float off_x = rect.left;
        final float off_y = rect.top;
        
        scaling.preScale(scale_x, scale_y);
        scaling.postTranslate(off_x, off_y);

        float adj0 = adjustments[0];
        float adj1 = adjustments[1];
        float adj2 = adjustments[2];

        // radius is adj2 * 30573/4096. The default adj2 of 2700 gives about 20153, the same value
        // CloudShape2 gets from its default 21600 - 18900.
        float radius = 30573f * adj2 / 4096f;
        float diameter = 2f * radius / 1f;
        float shiftedRadius = 21600 + radius - adj2;
        float innerOffset = radius + adj1 - 0;
        float midRadius = 1f * adj1 / 2f + radius - 0;
        float arcShift = 0 + shiftedRadius - adj1;
        float foldX = 2700 + adj0 - 0;
        float foldRightX = 21600 - foldX;
        float rightX = 21600 - adj0;
        // bandTop subtracts an ellipseY result taken at distance 10800 - adj0 from the centre. It
        // is reused by bandInnerY, bandBottom, the outline's end pairs and the text top.
        float bandTop = 0 + radius - ellipseY(10800 - adj0, 21600, radius);
        float bandInnerY = bandTop + arcShift - radius;
        float edgeY = adj2 + arcShift - radius;
        // foldDrop repeats that ellipseY call at foldX, 2700 units right of adj0. foldY and
        // foldBottomY use it so the fold points follow the fold's x.
        float foldDrop = ellipseY(10800 - foldX, 21600, radius);
        float foldY = radius + adj1 - foldDrop;
        // bandBottom sits exactly adj1 below bandTop. The vertical lines in paths 3 and 4 end
        // there.
        float bandBottom = bandTop + adj1 - 0;
        float foldBottomY = 0 + shiftedRadius - foldDrop;
        float inset2 = 21600 - adj2;
        float innerBottom = radius + shiftedRadius - 0;
        float foldArcBottom = innerBottom + radius - arcShift;
        float outerArcTop = inset2 + radius - innerOffset;
        float outerArcBottom = radius + innerBottom - innerOffset;
        float tipY = shiftedRadius + 2391f * radius / 32768f - midRadius;
        Math.max(adj2 + (0 + arcShift - midRadius) * 2f / 3f - 0, 675f);
        
        // 0 - Ribbon outline
        {
            Path path = new Path();

            current.set(0, 0);
            // Each of the five paths sets its stroked entry before it is built.
            stroked[0] = true;
            
            coords[0]  = -10800;     coords[1]  = outerArcTop; 
            coords[2]  =  32400;     coords[3]  = outerArcBottom;     
            coords[4]  =  0;         coords[5]  = edgeY;     
            coords[6]  = adj0;       coords[7]  = bandInnerY;     
            // coords[9] and [11] are 0 and diameter = 2 * radius. The x values -10800 and 32400
            // reach 10800 units past each side of the box.
            coords[8]  = -10800;     coords[9]  = 0;
            coords[10] =  32400;     coords[11] = diameter; 
            coords[12] = adj0;       coords[13] = bandTop;
            coords[14] = rightX;     coords[15] = bandTop;
            coords[16] = -10800;     coords[17] = outerArcTop;
            coords[18] =  32400;     coords[19] = outerArcBottom;
            coords[20] = rightX;     coords[21] = bandInnerY;
            coords[22] =  21600;     coords[23] = edgeY;
            PathOps.clockwiseArc(path, current, coords, 24);
            
            // Straight segments go to (18900, tipY) and then to the bottom-right corner (21600,
            // 21600).
            coords[0]  = 18900;      coords[1]  = tipY;
            coords[2]  = 21600;      coords[3]  = 21600;
            PathOps.lineTo(path, current, coords, 4);
            
            // These pairs reuse adj1, foldArcBottom, foldX, foldRightX, foldY and foldBottomY, the
            // values paths[1] and paths[2] build their arcs from.
            coords[0]  = -10800;     coords[1]  = inset2; 
            coords[2]  =  32400;     coords[3]  = innerBottom;
            coords[4]  =  21600;     coords[5]  = 21600;
            coords[6]  = foldRightX; coords[7]  = foldBottomY;
            coords[8]  = -10800;     coords[9]  = adj1;
            coords[10] =  32400;     coords[11] = foldArcBottom;
            coords[12] = foldRightX; coords[13] = foldY;
            coords[14] = foldX;      coords[15] = foldY;
            coords[16] = -10800;     coords[17] = inset2;
            coords[18] =  32400;     coords[19] = innerBottom;
            coords[20] = foldX;      coords[21] = foldBottomY;
            coords[22] =  0;         coords[23] = 21600;
            // arcTo ends at (0, 21600). The line to (2700, tipY) mirrors the 18900 tip about x
            // 10800, and the close returns to the start.
            PathOps.arcTo(path, current, coords, 24);
            
            coords[0]  = 2700;       coords[1]  = tipY;
            PathOps.lineTo(path, current, coords, 2);

            // Only the outline is closed. The four other paths stay open, and each sets its
            // pathModes entry to -1.
            path.close();
            path.transform(scaling);
            paths[0] = path;
        }

        // 1 - Left fold
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[1] = true;

            // The left fold's arc ends at (adj0, bandBottom). A line to (foldX, foldBottomY)
            // follows.
            coords[0] = -10800; coords[1] = adj1;
            coords[2] =  32400; coords[3] = foldArcBottom;
            coords[4] =  foldX; coords[5] = foldY;
            coords[6] =  adj0;  coords[7] = bandBottom;
            PathOps.arc(path, current, coords, 8);
            pathModes[1] = -1;

            coords[0] = foldX;  coords[1] = foldBottomY;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[1] = path;
        }
        
        // 2 - Right fold
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[2] = true;
            
            // The right fold uses foldRightX and rightX, and calls clockwiseArc where the left
            // fold calls arc.
            coords[0] = -10800;      coords[1] = adj1;
            coords[2] =  32400;      coords[3] = foldArcBottom;
            coords[4] =  foldRightX; coords[5] = foldY;
            coords[6] =  rightX;     coords[7] = bandBottom;
            PathOps.clockwiseArc(path, current, coords, 8);
            pathModes[2] = -1;

            coords[0] = foldRightX;  coords[1] = foldBottomY;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[2] = path;
        }

        // 3 - Left line
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[3] = true;

            // This is a vertical line at x = adj0 from bandInnerY down to bandBottom. Path 4 draws
            // the same line at rightX.
            coords[0] = adj0;   coords[1] = bandInnerY;
            PathOps.moveTo(path, current, coords);
            pathModes[3] = -1;

            coords[0] = adj0;   coords[1] = bandBottom;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[3] = path;
        }

        // 4 - Right line
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[4] = true;
            
            coords[0] = rightX; coords[1] = bandInnerY;
            PathOps.moveTo(path, current, coords);
            pathModes[4] = -1;
            
            coords[0] = rightX; coords[1] = bandBottom;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[4] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // The text bottom is adj1 itself, not bandBottom. With the defaults the text covers x
            // 5400 to 16200 and ends at y 16200.
            bounds.set(
                    (int) (adj0 * scale_x + off_x),
                    (int) (bandTop * scale_y + off_y), 
                    (int) (scale_x * rightX + off_x),
                    (int) (scale_y * adj1 + off_y)
                    );
        }
    }
}

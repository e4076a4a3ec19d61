/*
 * Builds five paths in a 21600-unit design space and maps each into rect. paths[0] holds a closed
 * outer outline, paths[1] and paths[2] two open fold paths, and paths[3] and paths[4] two open
 * vertical lines. computePaths derives every point from the three adjustments and from ellipseY
 * calls. The outline and the fold paths reuse the same fold values, so their shared points match.
 * The text area runs from adj0 to rightX across and from adj1 to bandBottom down.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class CloudShape2 extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        // computePaths reads adjustments[0] to [2]: adj0 sets the line x values adj0 and 21600 -
        // adj0, adj1 enters the fold and band y values, and adj2 sets radius.
        return 3;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0: 
        // Indices 0 and 1 share the default 5400.
        case 1: return 5400;
        case 2: return 18900;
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
        
        float inset2 = 21600 - adj2;
        // radius scales inset2 = 21600 - adj2 by 30573/4096, about 7.46. The default adj2 of 18900
        // gives inset2 2700 and radius about 20153.
        float radius = 30573f * inset2 / 4096f;
        float outerTop = 21600 - 2f * radius / 1f;
        float innerOffset = radius + adj2 - 0;
        float shiftedRadius = 21600 + radius - adj1;
        float midRadius = (21600 - adj1) * 1f / 2f + radius - 0;
        float arcShift = innerOffset + adj1 - 21600;
        float foldX = 2700 + adj0 - 0;
        float foldRightX = 21600 - foldX;
        float rightX = 21600 - adj0;
        // bandBottom comes from ellipseY at horizontal distance 10800 - adj0 from the centre. It
        // is reused by bandInnerY, bandTop, the outline's end pairs and the text bottom.
        float bandBottom = ellipseY(10800 - adj0, 21600, radius) + 21600 - radius;
        float bandInnerY = bandBottom + radius - arcShift;
        float edgeY = adj2 + radius - arcShift;
        // foldDrop makes the same ellipseY call at foldX, which lies 2700 units right of adj0.
        // foldY and foldTopY therefore follow the fold's x.
        float foldDrop = ellipseY(10800 - foldX, 21600, radius);
        float foldY = adj1 + foldDrop - radius;
        float bandTop = bandBottom + adj1 - 21600;
        float foldTopY = foldDrop + 21600 - innerOffset;
        float innerTop = 21600 - (radius + innerOffset - 0);
        float foldArcTop = innerTop + arcShift - radius;
        float outerArcBottom = inset2 + shiftedRadius - radius;
        float outerArcTop = shiftedRadius + innerTop - radius;
        float tipY = 21600 - (innerOffset + 2391f * radius / 32768f - midRadius);
        Math.min(adj2 + 0 - (0 + arcShift - midRadius) * 2f / 3f, 20925f);
        
        // 0 - Ribbon outline
        {
            Path path = new Path();

            current.set(0, 0);
            // Each of the five paths sets its stroked entry before it is built.
            stroked[0] = true;
            
            // The 24 values are twelve x,y pairs. The x values -10800 and 32400 reach 10800 units
            // past each side of the box, and the remaining pairs use adj0, rightX, bandInnerY and
            // bandBottom.
            coords[0]  = -10800;     coords[1]  = outerArcTop; 
            coords[2]  =  32400;     coords[3]  = outerArcBottom;     
            coords[4]  =  0;         coords[5]  = edgeY;     
            coords[6]  = adj0;       coords[7]  = bandInnerY;     
            coords[8]  = -10800;     coords[9]  = outerTop;
            coords[10] =  32400;     coords[11] = 21600; 
            coords[12] = adj0;       coords[13] = bandBottom;
            coords[14] = rightX;     coords[15] = bandBottom;
            coords[16] = -10800;     coords[17] = outerArcTop;
            coords[18] =  32400;     coords[19] = outerArcBottom;
            coords[20] = rightX;     coords[21] = bandInnerY;
            coords[22] =  21600;     coords[23] = edgeY;
            PathOps.arc(path, current, coords, 24);
            
            // Straight segments go to (18900, tipY) and then to the top-right corner (21600, 0).
            coords[0]  = 18900;      coords[1]  = tipY; 
            coords[2]  = 21600;      coords[3]  = 0;
            PathOps.lineTo(path, current, coords, 4);
            
            // These pairs reuse foldArcTop, adj1, foldX, foldRightX, foldY and foldTopY, which
            // paths[1] and paths[2] also use for their own arcs.
            coords[0]  = -10800;     coords[1]  = innerTop;
            coords[2]  =  32400;     coords[3]  = inset2;
            coords[4]  =  21600;     coords[5]  = 0;
            coords[6]  = foldRightX; coords[7]  = foldTopY;
            coords[8]  = -10800;     coords[9]  = foldArcTop;
            coords[10] =  32400;     coords[11] = adj1;
            coords[12] = foldRightX; coords[13] = foldY;
            coords[14] = foldX;      coords[15] = foldY;
            coords[16] = -10800;     coords[17] = innerTop;
            coords[18] =  32400;     coords[19] = inset2;
            coords[20] = foldX;      coords[21] = foldTopY;
            coords[22] =  0;         coords[23] = 0;
            // clockwiseArcTo ends at (0, 0). The following line to (2700, tipY) and the close
            // mirror the right-hand tip about x 10800, since 21600 - 18900 = 2700.
            PathOps.clockwiseArcTo(path, current, coords, 24);
            
            coords[0]  = 2700;       coords[1]  = tipY;
            PathOps.lineTo(path, current, coords, 2);
            
            // Only the outline is closed. The other four paths stay open, and each sets its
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
            
            // The left fold's arc uses the outline's foldArcTop, adj1 and foldX values and ends at
            // (adj0, bandTop). A line to (foldX, foldTopY) follows.
            coords[0] = -10800; coords[1] = foldArcTop;
            coords[2] =  32400; coords[3] = adj1;
            coords[4] =  foldX; coords[5] = foldY;
            coords[6] =  adj0;  coords[7] = bandTop;
            PathOps.clockwiseArc(path, current, coords, 8);
            pathModes[1] = -1;

            coords[0] = foldX;  coords[1] = foldTopY;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[1] = path;
        }

        // 2 - Right fold
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[2] = true;
            
            // The right fold repeats the left one with foldRightX and rightX, and calls arc where
            // the left fold calls clockwiseArc.
            coords[0] = -10800;     coords[1] = foldArcTop;
            coords[2] =  32400;     coords[3] = adj1;
            coords[4] =  foldRightX; coords[5] = foldY;
            coords[6] =  rightX;    coords[7] = bandTop;
            PathOps.arc(path, current, coords, 8);
            pathModes[2] = -1;

            coords[0] = foldRightX; coords[1] = foldTopY;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[2] = path;
        }

        // 3 - Left line
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[3] = true;

            // This is a vertical line at x = adj0 from bandInnerY to bandTop. Path 4 draws the
            // same line at rightX.
            coords[0] = adj0; coords[1] = bandInnerY;
            PathOps.moveTo(path, current, coords);
            pathModes[3] = -1;

            coords[0] = adj0; coords[1] = bandTop;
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

            coords[0] = rightX; coords[1] = bandTop;
            PathOps.lineTo(path, current, coords, 2);
            
            path.transform(scaling);
            paths[4] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // With the defaults the text spans x 5400 to 16200 and starts at y 5400.
            bounds.set(
                    (int) (adj0 * scale_x + off_x),
                    (int) (adj1 * scale_y + off_y), 
                    (int) (scale_x * rightX + off_x),
                    (int) (scale_y * bandBottom + off_y)
                    );
        }
    }
}

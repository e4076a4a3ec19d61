/*
 * Builds one closed polygon in a 21600-unit design space and maps it into rect. The polygon is a
 * full-width box from the top down to adj0, with a stem and a pointed tip below it that ends at
 * (10800, 21600). adj3 and 21600 - adj3 give the stem's sides, adj2 the y of the tip's base, and
 * adj1 and 21600 - adj1 the width of that base. The text area is the box above adj0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class QuadrantShape extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        // computePaths reads all four adjustments, and these defaults produce the points traced
        // below.
        case 0: return 14400;
        case 1: return 5400;
        case 2: return 18000;
        case 3: return 8100;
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
        return 1;
    }

    @Override
    protected void computePaths() {
        PointF current = new PointF();
        float[] coords = new float[20];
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
        float adj3 = adjustments[3];
        
        // Mirroring adj1 and adj3 about 21600 keeps the stem and tip symmetric around x 10800. The
        // defaults give inset1 16200 and inset3 13500.
        float inset1 = 21600 - adj1;
        float inset3 = 21600 - adj3;
        
        // 0
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[0] = true;
            
            coords[0] = 0;
            coords[1] = 0;
            PathOps.moveTo(path, current, coords);
            
            // With the defaults the ten points are (21600,0), (21600,14400), (13500,14400),
            // (13500,18000), (16200,18000), (10800,21600), (5400,18000), (8100,18000),
            // (8100,14400) and (0,14400). The close then returns to (0,0).
            coords[0]  = 21600; coords[1]  = 0; 
            coords[2]  = 21600; coords[3]  = adj0;
            coords[4]  = inset3; coords[5]  = adj0;
            coords[6]  = inset3; coords[7]  = adj2;
            coords[8]  = inset1; coords[9]  = adj2;
            coords[10] = 10800;  coords[11] = 21600;
            coords[12] = adj1;   coords[13] = adj2;
            coords[14] = adj3;   coords[15] = adj2;
            coords[16] = adj3;   coords[17] = adj0;
            coords[18] = 0;      coords[19] = adj0;
            PathOps.lineTo(path, current, coords, 20);
            
            path.close();
            path.transform(scaling);
            paths[0] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // The text covers the full width from y 0 down to adj0, which is 14400 by default.
            bounds.set(
                    (int) (0 * scale_x + off_x),
                    (int) (0 * scale_y + off_y), 
                    (int) (scale_x * 21600 + off_x),
                    (int) (scale_y * adj0 + off_y)
                    );
        }
    }
}

/*
 * Builds one closed outline in a 21600-unit design space and maps it into rect. The outline is a
 * bar from x adj1 to 21600 - adj1, running from the top down to adj0, with a full-width triangle
 * below it that reaches (10800, 21600). The text area keeps the bar's width and ends where the
 * triangle's sloped sides cross the bar's sides.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class TriangleShape2 extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0: return 16200;
        case 1: return 5400;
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
        float[] coords = new float[12];
        Matrix scaling = new Matrix();

        final float scale_x = rect.width() / 21600.0f;
        final float scale_y = rect.height() / 21600.0f;
        final float off_x = rect.left;
        final float off_y = rect.top;
        
        scaling.preScale(scale_x, scale_y);
        scaling.postTranslate(off_x, off_y);

        float adj0 = adjustments[0];
        float adj1 = adjustments[1];
        
        float inset0 = 21600 - adj1;
        // Below adj0 the triangle's half-width falls linearly from 10800 to 0 at y 21600.
        // textBottom is the y where it equals the bar's half-width, 10800 - adj1. The defaults
        // give 21600 - 5400*5400/10800 = 18900.
        float textBottom = 21600 - (10800 - adj1) * (21600 - adj0) / 10800;
        
        // 0
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[0] = true;
            
            coords[0] = 0;
            coords[1] = adj0;
            PathOps.moveTo(path, current, coords);
            
            // With the defaults the points are (0,16200), (5400,16200), (5400,0), (16200,0),
            // (16200,16200), (21600,16200) and (10800,21600), followed by the close.
            coords[0]  = adj1;   coords[1]  = adj0; 
            coords[2]  = adj1;   coords[3]  = 0; 
            coords[4]  = inset0; coords[5]  = 0;
            coords[6]  = inset0; coords[7]  = adj0;
            coords[8]  = 21600;  coords[9]  = adj0;
            coords[10] = 10800;  coords[11] = 21600;
            PathOps.lineTo(path, current, coords, 12);
            
            path.close();
            path.transform(scaling);
            paths[0] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // The text spans the bar, x adj1 to inset0, from y 0 to textBottom: 5400 to 16200 and
            // 0 to 18900 by default.
            bounds.set(
                    (int) (adj1 * scale_x + off_x),
                    (int) ( 0 * scale_y + off_y), 
                    (int) (scale_x * inset0 + off_x),
                    (int) (scale_y * textBottom + off_y)
                    );
        }
    }
}

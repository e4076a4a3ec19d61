/*
 * Builds one outline through the midpoints of the four sides of a 21600-unit design space and maps
 * it into rect. It goes from (0,10800) to (10800,0), (21600,10800), (10800,21600) and back to
 * (0,10800), alternating quadrantY and quadrantX calls. The shape takes no adjustments, and its
 * text area is rect itself.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

public final class DiamondShape4 extends AngleShapeGeometry {

    @Override
    public int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        // With zero adjustments every index is out of range, so this throws for any call.
        throw new IndexOutOfBoundsException(Integer.toString(index));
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
        float[] coords = new float[2];
        Matrix scaling = new Matrix();

        final float scale_x = rect.width() / 21600.0f;
        final float scale_y = rect.height() / 21600.0f;
        final float off_x = rect.left;
        final float off_y = rect.top;
        
        scaling.preScale(scale_x, scale_y);
        scaling.postTranslate(off_x, off_y);

        // 0
        {
            Path path = new Path();

            current.set(0, 0);
            stroked[0] = true;
            
            coords[0] = 0;
            coords[1] = 10800;
            PathOps.moveTo(path, current, coords);
            
            // The calls alternate, starting with quadrantY from the left midpoint to the top
            // midpoint and then quadrantX to the right midpoint.
            coords[0] = 10800;
            coords[1] = 0;
            PathOps.quadrantY(path, current, coords, 2);
            coords[0] = 21600;
            coords[1] = 10800;
            PathOps.quadrantX(path, current, coords, 2);
            
            coords[0] = 10800;
            coords[1] = 21600;
            PathOps.quadrantY(path, current, coords, 2);
            
            coords[0] = 0; 
            coords[1] = 10800;
            PathOps.quadrantX(path, current, coords, 2);
            
            path.transform(scaling);
            paths[0] = path;
        }
        
        // Text
        {
            Rect bounds = this.textRect;
            // textRect copies rect, so the text uses the full shape bounds.
            bounds.set(rect);
        }
    }
}

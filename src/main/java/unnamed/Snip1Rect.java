/*
 * Draws a rectangle whose top-right corner is cut off by a straight diagonal. The cut length is
 * adjustments[0], clamped to 0..50000, times the shorter side over 100000. The text box keeps the
 * left and bottom edges and steps in by half the cut at the top and the right.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery Snip1Rect.
 *  The path is computed dynamically.
 */
public final class Snip1Rect extends TrigShapeGeometry {

    private PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0) {
            return 0x411B;
        }

        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
      //---------------------------------------------------------
        int h = rect.height();
        int w = rect.width();

        int shortSide = (w < h) ? w : h;

        float adj0 = adjustments[0];

        adj0 = clamp(0, adj0, 50000);

        float x1 = (adj0 * shortSide) / 100000;
        float x2 = 0 + w - x1;

        // Example: w 200, shortSide 100 and adj0 25000 give a cut of 25, so x2 = (200 + 175) / 2 =
        // 187.5 and y1 = 12.5, making the text box (0, 12) to (187, h).
        x2 = (w + x2) / 2.f;
        float y1 = x1 * 1.0f / 2.f;
        //---------------------------------------------------------
        
        textRect.set(0, (int) y1, (int) x2, h);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0 + 0F, 0 + 0F);
        pathBuilder.lineTo(0 + w - (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + (adj0 * shortSide) / 100000);
        pathBuilder.lineTo(0 + w, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + h);
        pathBuilder.close();

        
        Path path = pathBuilder.build();

        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }


    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }


}

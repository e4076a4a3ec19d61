/*
 * Draws a rectangle with all four corners rounded by one radius: adjustments[0], clamped to
 * 0..50000, times the shorter side over 100000. The path starts where the top-left arc meets the
 * left edge and runs clockwise, alternating arcs and straight edges. The text box is inset on
 * every side to the 45 degree point of that arc. Path and text box are both shifted by rect.left
 * and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery RoundRect3.
 *  The path is computed dynamically.
 */
public final class RoundRect3 extends TrigShapeGeometry {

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
        // At the 50000 cap the radius is half the shorter side, so the arcs on the shorter edges
        // meet without crossing.
        adj0 = clamp(0, adj0, 50000);
        
        float x1 = (adj0 * shortSide) / 100000;

        // inset of the 45 degree point of each corner arc
        float h1 = (x1 * 29289) / 100000;

        // Example: shortSide 120 and adj0 50000 give a radius of 60 and an inset of 17.57, so the
        // text box is (17, 17) to (w - 17.57, h - 17.57), truncated to int.
        x1 = h1;
        float x2 = w - h1;
        float y1 = h1;
        float y2 = h - h1;
    //---------------------------------------------------------
        
        textRect.set((int) x1, (int) y1, (int) x2, (int) y2);
        textRect.offset(rect.left,rect.top);

        // angles are given in 60000ths of a degree
        pathBuilder.moveTo(0 + 0F, 0 + (adj0 * shortSide) / 100000);
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 180 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + w - (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 270 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + w, 0 + h - (adj0 * shortSide) / 100000);
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 0 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + (adj0 * shortSide) / 100000, 0 + h);
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 90 * 60000F, 90 * 60000F);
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

/*
 * Draws a rectangle with its top-left corner rounded and its top-right corner cut off diagonally,
 * leaving the bottom corners square. The arc radius comes from adjustments[0] and the cut from
 * adjustments[1], both clamped to 0..50000 and scaled by the shorter side over 100000. The path
 * starts where the arc meets the top edge, runs clockwise and ends by drawing the arc back to that
 * point. The text box starts at the arc's 45 degree inset, ends halfway into the cut on the right
 * and reaches the bottom edge.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery SnipRoundRect.
 *  The path is computed dynamically.
 */
public final class SnipRoundRect extends TrigShapeGeometry {

    private PathBuilder pathBuilder = new PathBuilder();
            
    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0) {
            return 0x411B;
        }

        if (index == 1) {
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
        float adj1 = adjustments[1];

        adj0 = clamp(0, adj0, 50000);
        adj1 = clamp(0, adj1, 50000);

        float x1 = (adj0 * shortSide) / 100000;

        float y1 = (adj1 * shortSide) / 100000;
        float y2 = 0 + w - y1;

        // inset of the 45 degree point of the rounded corner
        float h1 = (x1 * 29289) / 100000;

        // Example: shortSide 80, adj0 50000 and adj1 25000 give a radius of 40 and a cut of 20, so
        // h1 = 11.72 and x2 = w - 10, making the text box (11, 11) to (w - 10, h).
        float x2 = (w + y2) * 0.5f;
        //---------------------------------------------------------
        
        textRect.set((int) h1, (int) h1, (int) x2, h);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0 + (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w - (adj1 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + (adj1 * shortSide) / 100000);
        pathBuilder.lineTo(0 + w, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + (adj0 * shortSide) / 100000);
        // angles are given in 60000ths of a degree
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 180 * 60000F, 90 * 60000F);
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

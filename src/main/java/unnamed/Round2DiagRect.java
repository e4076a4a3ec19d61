/*
 * Draws a rectangle with rounded corners whose radii come from two adjustment values. Each value
 * is clamped to 0..50000 and scaled by the shorter side over 100000. As the path is built, the
 * top-left and top-right arcs use the radius from adjustments[0], and the bottom-right and
 * bottom-left arcs use the radius from adjustments[1]. The text box is inset to the arcs' 45
 * degree points and, like the path, is shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery Round2DiagRect.
 *  The path is computed dynamically.
 */
public final class Round2DiagRect extends TrigShapeGeometry {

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
            return 0x0000;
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

        // The 50000 cap keeps each radius at most half the shorter side, so the two arcs sharing
        // any edge never add up to more than that edge.
        adj0 = clamp(0, adj0, 50000);
        adj1 = clamp(0, adj1, 50000);

        float x1 = (adj0 * shortSide) / 100000;
        float y1 = (adj1 * shortSide) / 100000;

        // inset of the 45 degree point of each corner arc
        float dx = x1 * 29289 / 100000;
        float dy = y1 * 29289 / 100000;

        // The side insets follow the larger radius. Example: shortSide 200, adj0 25000 and adj1 0
        // give x1 = 50, dx = 14.64 and dy = 0, so the text box is (14, 14) to (w - 14.64, h),
        // truncated to int.
        float left = (x1 + 0 - y1 > 0) ? dx : dy;
        float x2 = w - left;
        float y2 = h - dy;
        //---------------------------------------------------------
        
        textRect.set((int) left, (int) dx, (int) x2, (int) y2);
        textRect.offset(rect.left, rect.top);

        // angles are given in 60000ths of a degree
        pathBuilder.moveTo((adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w - (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.arcTo((adj0 * shortSide) / 100000, (adj0 * shortSide) / 100000, 270 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + w, 0 + h - (adj1 * shortSide) / 100000);
        pathBuilder.arcTo((adj1 * shortSide) / 100000, (adj1 * shortSide) / 100000, 0 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + (adj1 * shortSide) / 100000, 0 + h);
        pathBuilder.arcTo((adj1 * shortSide) / 100000, (adj1 * shortSide) / 100000, 90 * 60000F, 90 * 60000F);
        pathBuilder.lineTo(0 + 0F, 0 + (adj0 * shortSide) / 100000);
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

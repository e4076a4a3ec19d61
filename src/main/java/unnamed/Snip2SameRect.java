/*
 * Draws a rectangle with both top corners cut by adjustments[0] and both bottom corners cut by
 * adjustments[1]. Each cut is clamped to 0..50000 and scaled by the shorter side over 100000. The
 * text box is inset sideways by half the larger cut, at the top by half the top cut and at the
 * bottom by half the bottom cut. It is shifted with the path by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery Snip2SameRect.
 *  The path is computed dynamically.
 */
public final class Snip2SameRect extends TrigShapeGeometry {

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

        adj0 = clamp(0, adj0, 50000);
        adj1 = clamp(0, adj1, 50000);

        float x1 = (adj0 * shortSide) / 100000;

        float x3 = (adj1 * shortSide) / 100000;
        float y3 = 0 + h - x3;

        // half of the larger snip
        float h1 = (((x1 + 0 - x3 > 0) ? x1 : x3) * 1) / 2;

        // y1 must be taken from the top cut before x1 is overwritten with h1 below, or the top
        // inset would follow the larger cut. Example: shortSide 100, adj0 20000 and adj1 0 give x1
        // = 20 and x3 = 0, so h1 = 10, y1 = 10 and y2 = h, making the text box (10, 10) to (w -
        // 10, h).
        float y1 = (x1 * 1) / 2;
        float y2 = (h + y3) / 2;
        x1 = h1;
        float x2 = w - h1;
        //---------------------------------------------------------
        
        textRect.set((int) x1, (int) y1, (int)x2, (int) y2);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0 + (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w - (adj0 * shortSide) / 100000, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + (adj0 * shortSide) / 100000);
        pathBuilder.lineTo(0 + w, 0 + h - (adj1 * shortSide) / 100000);
        pathBuilder.lineTo(0 + w - (adj1 * shortSide) / 100000, 0 + h);
        pathBuilder.lineTo(0 + (adj1 * shortSide) / 100000, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + h - (adj1 * shortSide) / 100000);
        pathBuilder.lineTo(0 + 0F, 0 + (adj0 * shortSide) / 100000);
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

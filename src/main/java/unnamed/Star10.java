/*
 * Draws a ten-pointed star as one closed path of 20 vertices that alternate between outer tips and
 * inner notches, starting at the upper-left tip and running clockwise. The tips spread over a
 * half-width of w/2 scaled by adjustments[1] over 100000 and a half-height of h/2. The notches use
 * those half-sizes scaled by adjustments[0] over 50000. The text box spans the four notches
 * nearest the horizontal centre line, and both it and the path are shifted by rect.left and
 * rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery Star10.
 *  The path is computed dynamically.
 */
public final class Star10 extends TrigShapeGeometry {

    private PathBuilder pathBuilder = new PathBuilder();
            
    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0) {
            return 0xA625;
        }
        if (index == 1) {
            return 0x19ABA;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        //---------------------------------------------------------
        int h = rect.height();
        int w = rect.width();

        int shortSide = (w < h) ? w : h;

        int g0 = 0;
        // w / 2 and h / 2 are int divisions, so an odd width moves the centre half a unit left: w
        // = 201 gives g1 = 100.
        int g1 = w / 2;
        int g2 = h / 2;

        float adj1 = adjustments[0];
        float adj2 = adjustments[1];

        // The 50000 cap keeps the notch half-sizes no larger than the tip half-sizes, since they
        // are scaled by adj1 / 50000.
        adj1 = clamp(0, adj1, 50000);

        // horizontal radius of the outer points, scaled by adj2
        float a1 = (adj2 * g1) / 100000;

        // horizontal offsets of the outer points
        float a2 = (95106 * a1) / 100000;
        float a3 = (58779 * a1) / 100000;

        // Example: w = 200, h = 100 and adj2 = 100000 give a1 = 100, so the tip x positions are
        // 4.894, 41.221, 158.779 and 195.106.
        float x1 = g0 + g1 - a2;
        float x2 = g0 + g1 - a3;
        float x3 = g0 + g1 + a3;
        float x4 = g0 + g1 + a2;

        // vertical offsets of the outer points
        float y1 = (80902 * g2) / 100000;
        float y2 = (30902 * g2) / 100000;
        float y3 = g0 + g2 - y1;
        float y4 = g0 + g2 - y2;
        float y5 = g0 + g2 + y2;
        float y6 = g0 + g2 + y1;

        // radii of the inner points, scaled by adj1
        float iwd2 = (a1 * adj1) / 50000;
        float ihd2 = (adj1 * g2) / 50000;

        // Example: with adj1 = 25000 and the values above, iwd2 = 50 and ihd2 = 25, half the outer
        // half-sizes.
        float sdx1 = (80902 * iwd2) / 100000;
        float sdx2 = (30902 * iwd2) / 100000;
        float sdy1 = (95106 * ihd2) / 100000;
        float sdy2 = (ihd2 * 58779) / 100000;

        float sx1 = g0 + g1 - iwd2;
        float sx2 = g0 + g1 - sdx1;
        float sx3 = g0 + g1 - sdx2;
        float sx4 = g0 + g1 + sdx2;
        float sx5 = g0 + g1 + sdx1;
        float sx6 = g0 + g1 + iwd2;

        float sy1 = g0 + g2 - sdy1;
        float sy2 = g0 + g2 - sdy2;
        float sy3 = g0 + g2 + sdy2;
        float sy4 = g0 + g2 + sdy1;
        //---------------------------------------------------------
        
        textRect.set((int) sx2, (int) sy2, (int) sx5, (int) sy3);
        textRect.offset(rect.left,rect.top);

        pathBuilder.moveTo(x1, y4);
        pathBuilder.lineTo(sx2, sy2);
        pathBuilder.lineTo(x2, y3);
        pathBuilder.lineTo(sx3, sy1);
        // The top and bottom tips sit on the vertical centre line, while the leftmost and
        // rightmost vertices, sx1 and sx6 on the horizontal centre line, are notches.
        pathBuilder.lineTo(g1, 0F);
        pathBuilder.lineTo(sx4, sy1);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(sx5, sy2);
        pathBuilder.lineTo(x4, y4);
        pathBuilder.lineTo(sx6, g2);
        pathBuilder.lineTo(x4, y5);
        pathBuilder.lineTo(sx5, sy3);
        pathBuilder.lineTo(x3, y6);
        pathBuilder.lineTo(sx4, sy4);
        pathBuilder.lineTo(g1, h);
        pathBuilder.lineTo(sx3, sy4);
        pathBuilder.lineTo(x2, y6);
        pathBuilder.lineTo(sx2, sy3);
        pathBuilder.lineTo(x1, y5);
        pathBuilder.lineTo(sx1, g2);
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

/*
 * Draws a right arrow: a shaft runs from the left edge to x2 between y3 and y4, and a triangular
 * head runs from x2 to the right edge over the full height. Adjustment 0 sets the shaft thickness
 * as a share of h. Adjustment 1 sets the head length as a share of min(w, h). The single closed
 * path is stroked.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RightArrowShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    public RightArrowShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:
            case 1: return 50000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int r = Math.min(w, h) ;
        final int hd2 = h / 2;

        final float adj1 = adjustments[0];
        final float adj2 = adjustments[1];
        // Integer arithmetic: the head length cap lets dx reach the full width, since 100000*w/r
        // scaled by r gives w. It truncates, and r=0 gives 100000.
        final float maxAdj2 = r == 0 ? 100000 : 100000 * w / r;
        // Example: rect 200 by 100 with the defaults gives maxAdj2=200000, a2=x1=50000, dx=50,
        // x2=150, y2=25, y3=25, y4=75.
        final float a2 = clamp(0, adj1, 100000f);
        final float x1 = clamp(0, adj2, maxAdj2);
        final float dx = r * x1 / 100000f;
        final float x2 = w - dx;
        final float y2 = a2 * h / 200000f;
        final float y3 = hd2 - y2;
        final float y4 = y2 + hd2;
        // The right edge is where the head's slanted side crosses y3; in the example that is
        // 50*25/50+150 = 175.
        textRect.set(0, (int) y3, (int) (dx * y3 / hd2 + x2), (int) y4);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0, y3);
        pathBuilder.lineTo(x2, y3);
        pathBuilder.lineTo(x2, 0);
        pathBuilder.lineTo(w, hd2);
        pathBuilder.lineTo(x2, h);
        pathBuilder.lineTo(x2, y4);
        pathBuilder.lineTo(0, y4);
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

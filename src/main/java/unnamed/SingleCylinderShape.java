/*
 * Builds a contour from the shape's rect and one adjustment. It draws a quarter arc of radii w by
 * y1 from the top, a straight run down the right edge to y2, then a second quarter arc. Path 0 is
 * the closed, unstroked fill, and path 1 is the same trace left open and stroked. textRect is
 * inset by y1 - ad at both the top and the bottom.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class SingleCylinderShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    public SingleCylinderShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:  return 8333;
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
        return 2;
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int r = Math.min(w, h);
        // Integer cap, 50000*h/r, which keeps y1 <= h/2 so the two cap arcs don't overlap. It
        // is 0 when r is 0.
        final float a1 = clamp(0, adjustments[0], r == 0 ? 0 : 50000 * h / r);
        // Example: rect 100 by 200 with the default gives a cap of 100000, a1=8333, y1≈8.33 and
        // y2≈191.67.
        final float y1 = r * a1 / 100000f;
        final float y2 = h - y1;
        // 2700000 is 45 degrees in 60000ths of a degree; bd and ad are taken at that angle and
        // size the text box.
        final float bd = scaledCos(w, 2700000f);
        final float ad = scaledSin(y1, 2700000f);
        final PathBuilder pb = pathBuilder;
        textRect.set(0, (int) (y1 - ad), (int) (bd), (int) (h + ad - y1));
        textRect.offset(rect.left, rect.top);
        pb.moveTo(0, 0);
        pb.arcTo(w, y1, 16200000f, 5400000f);
        pb.lineTo(w, y2);
        pb.arcTo(w, y1, 0, 5400000f);
        pb.close();
        Path p = pb.build();
        p.offset(rect.left, rect.top);
        paths[0] = p;
        stroked[0] = false;
        pathModes[0] = 0;

        // The same contour, unclosed, serves as the stroked path.
        pb.moveTo(0, 0);
        pb.arcTo(w, y1, 16200000f, 5400000f);
        pb.lineTo(w, y2);
        pb.arcTo(w, y1, 0, 5400000f);
        Path p1 = pb.build();
        p1.offset(rect.left, rect.top);
        paths[1] = p1;
        stroked[1] = true;
        pathModes[1] = -1;
    }
}

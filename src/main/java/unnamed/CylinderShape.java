/*
 * Builds a cylinder outline from the shape's rect and two adjustments in 100000ths, with caps of
 * half-width w/2 and vertical radius y1. computePaths derives the cap height y1 and a middle join
 * y3 from the adjustments and sets textRect inside the caps. It then traces the same contour
 * twice: path 0 closed and not stroked, path 1 left open and stroked. Every coordinate is computed
 * relative to the rect's top-left and then offset into place.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CylinderShape extends TrigShapeGeometry {

    /**
     * Shared by both paths; each one is traced and passed to build() before the next starts.
     */
    private PathBuilder pathBuilder;

    public CylinderShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0: return 8333;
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
        return 2;
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int r = Math.min(w, h);
        final int xd2 = w / 2;

        // Example: rect 200 by 100 with the defaults gives r=100, a2=50000, maxAdj1=25000,
        // y1≈8.33, y3≈41.67, y2≈91.67.
        final float a2 = clamp(0, adjustments[1], 100000f);
        final float maxAdj1 = Math.min(100000f - a2, a2) * 1f / 2f * h / r;
        final float y1 = r * clamp(0, adjustments[0], maxAdj1) / 100000f;
        final float y3 = h * a2 / 100000f - y1;
        final float y2 = h - y1;
        // 2700000 is 45 degrees in DrawingML's 60000ths of a degree, so dx and dy come from the
        // cap's 45-degree point and inset textRect.
        final float dx = scaledCos(xd2, 2700000f);
        final float dy = scaledSin(y1, 2700000f);
        final PathBuilder pb = pathBuilder;
        textRect.set(0, (int) (y1 - dy), (int) dx, (int) (h + dy - y1));
        textRect.offset(rect.left, rect.top);

        pb.moveTo(0, 0);
        pb.arcTo(xd2, y1, 16200000f, 5400000f);
        pb.lineTo(xd2, y3);
        pb.arcTo(xd2, y1, 10800000f, -5400000f);
        pb.arcTo(xd2, y1, 16200000f, -5400000f);
        pb.lineTo(xd2, y2);
        pb.arcTo(xd2, y1, 0, 5400000f);
        pb.close();
        Path path = pb.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        pb.moveTo(0, 0);
        pb.arcTo(xd2, y1, 16200000f, 5400000f);
        pb.lineTo(xd2, y3);
        pb.arcTo(xd2, y1, 10800000f, -5400000f);
        pb.arcTo(xd2, y1, 16200000f, -5400000f);
        pb.lineTo(xd2, y2);
        pb.arcTo(xd2, y1, 0, 5400000f);
        Path p1 = pb.build();
        p1.offset(rect.left, rect.top);
        paths[1] = p1;
        stroked[1] = true;
        pathModes[1] = -1;
    }
}

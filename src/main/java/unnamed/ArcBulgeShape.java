/*
 * Builds one stroked, closed outline inside rect. It runs as a quarter ellipse from the left
 * middle to the top centre, then two quadratic curves out to a movable point and down to the right
 * middle. Two quarter ellipses around the bottom lead back to the start. Points are computed from
 * a local origin, then the path and textRect are shifted by rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArcBulgeShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        case 0:
                return 100000;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        int l = i / 2;
        int i1 = j / 2;
        // Adjustment 0 (default 100000) is bounded by clamp to 0..200000. It scales the radius of
        // the movable point, taken at angle 2700000 (45 degrees in 60000ths of a degree). The
        // radius is the half-width or half-height times √2 times adjustment/100000.
        float f = clamp(0.0F, adjustments[0], 200000F);
        float f1 = (float)Math.sqrt(2D);
        float f3 = scaledCos(i1 * f1 / 1.0F * f / 100000.0F, 2700000F);
        float f4 = scaledSin(f * (f1 * l / 1.0F) / 100000.0F, 2700000F);
        float f5 = f3 + i1 - 0.0F;
        float f6 = l + 0 - f4;
        float f7 = scaledCos(i1, 2700000F);
        float f8 = scaledSin(l, 2700000F);
        // The text box is centred, with half-width scaledCos(i1, 45°) and half-height scaledSin(l,
        // 45°), so it does not depend on the adjustment.
        textRect.set((int)(i1 + 0 - f7), (int)(l + 0 - f8), (int)(f7 + i1 - 0.0F), (int)(f8 + l - 0.0F));
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, l);
        pathBuilder.arcTo(i1, l, 10800000F, 5400000F);
        // Each control point lies halfway between the movable point and the neighbouring end in
        // one coordinate, on the top or the right edge.
        pathBuilder.quadTo(((float)i1 + f5) / 2.0F, 0.0F, f5, f6);
        pathBuilder.quadTo(j, ((float)l + f6) / 2.0F, j, l);
        pathBuilder.arcTo(i1, l, 0.0F, 5400000F);
        pathBuilder.arcTo(i1, l, 5400000F, 5400000F);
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

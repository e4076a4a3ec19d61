/*
 * Draws a rectangle with two corner radii on the diagonals: x2 rounds the top-left and
 * bottom-right corners, and x1 the top-right and bottom-left. Each adjustment is capped at 50000,
 * so a radius never exceeds half of min(w, h). Text is inset by the same amount on all four sides.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundedRectangleShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    public RoundedRectangleShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            // Adjustment 1 defaults to 0, so by default the top-right and bottom-left corners get
            // radius 0.
            case 0: return 16667;
            case 1: return 0;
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
        final int r = Math.min(w, h);
        final float a1 = adjustments[0];
        final float a2 = adjustments[1];
        final float _a1 = clamp(0, a1, 50000f);
        final float _a2 = clamp(0, a2, 50000f);
        final float x2 = _a1 * r / 100000;
        final float x1 = r * _a2 / 100000;
        // 29289/100000 ≈ 1 − √2/2 turns each radius into the inset of its 45-degree point. For a
        // rect 200 by 100 with the defaults, x2≈16.67 and x1=0, so tx≈4.88.
        final float textX2 = x2 * 29289f / 100000;
        final float textX1 = x1 * 29289f / 100000;
        // text inset follows the larger of the two corner radii
        final float tx = textX2 - textX1 > 0 ? textX2 : textX1;
        final float x3 = w - tx;
        final float y3 = h - tx;

        textRect.set((int) tx, (int) tx, (int) x3, (int) y3);
        textRect.offset(rect.left, rect.top);
        PathBuilder pb = pathBuilder;
        // The trace starts just after the top-left curve and ends with that curve, so close()
        // meets the start point.
        pb.moveTo(x2, 0);
        pb.lineTo(w - x1, 0);
        pb.arcTo(x1, x1, 16200000f, 5400000f);
        pb.lineTo(w, h - x2);
        pb.arcTo(x2, x2, 0, 5400000f);
        pb.lineTo(x1, h);
        pb.arcTo(x1, x1, 5400000f, 5400000f);
        pb.lineTo(0, x2);
        pb.arcTo(x2, x2, 10800000f, 5400000f);
        pb.close();
        Path path = pb.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

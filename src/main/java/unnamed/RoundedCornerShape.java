/*
 * Draws a rectangle whose top-right corner is a quarter circle of radius x1. One adjustment in
 * 100000ths of min(w, h) sets the radius, capped at half of it. Text is kept clear of the rounded
 * corner by trimming only the right side of textRect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundedCornerShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    public RoundedCornerShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
            case 0: return 16667;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    protected void computePaths() {
        final float h = rect.height();
        final float w = rect.width();
        final float r = Math.min(w, h);
        final float a1 = adjustments[0];
        final float a2 = clamp(0, a1, 50000f);
        final float x1 = r * a2 / 100000;
        // 29289/100000 ≈ 1 − √2/2, the inset of a quarter circle's 45-degree point from its
        // corner. For a rect 200 by 100 with the default, x1≈16.67 and dx≈4.88.
        float dx = 29289f * x1 / 100000;

        textRect.set(0, 0, (int) (w - dx), (int) h);
        textRect.offset(rect.left, rect.top);
        PathBuilder pb = pathBuilder;
        pb.moveTo(0, 0);
        pb.lineTo(w - x1, 0);
        pb.arcTo(x1, x1, 16200000f, 5400000f);
        pb.lineTo(w, h);
        pb.lineTo(0, h);
        pb.close();
        Path p = pb.build();
        p.offset(rect.left, rect.top);
        paths[0] = p;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

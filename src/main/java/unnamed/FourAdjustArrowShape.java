/*
 * Draws a box with a right-pointing arrow attached to it. The box spans 0..dx over the full
 * height, a shaft runs from dx to xadj between y3 and y4, and a head runs from xadj to the right
 * edge. Four adjustments in 100000ths set the head half-height, the shaft thickness, the head
 * length and the box width. Each is clamped against the earlier ones so the parts stay inside the
 * rect. A zero-width or zero-height rect yields an empty path.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FourAdjustArrowShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    public FourAdjustArrowShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0:
            case 1:
            case 2: return 25000;
            case 3: return 64977;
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
        // Exits before the divisions by r below; textRect keeps the full height but has no width.
        if (r == 0) {
            textRect.set(0, 0, 0, h);
            textRect.offset(rect.left, rect.top);
            paths[0] = new Path();
            stroked[0] = true;
            pathModes[0] = 0;
            return;
        }
        final int yd2 = h / 2;
        final float adj1 = adjustments[0];
        final float adj2 = adjustments[1];
        final float adj3 = adjustments[2];
        final float adj4 = adjustments[3];
        // Integer expressions: they truncate; r is not 0 here, as an empty rect has returned
        // above.
        final float adj2_max = 50000 * h / r;
        final float adj4_max = 100000 * w / r;
        // Order matters: shaft thickness a2 is capped at 2*a1 so the shaft is never taller than
        // the head, and box width a4 is capped at 100000 - r*a3/w so dx stays left of xadj.
        final float a1 = clamp(0, adj2, adj2_max);
        final float a2 = clamp(0, adj1, 2*a1);
        final float a3 = clamp(0, adj3, adj4_max);
        final float a4 = clamp(0, adj4, 100000f - r*a3/w);
        // Example: rect 200 by 100 with the defaults gives a1=a2=a3=25000; the a4 cap is 87500, so
        // a4=64977. That yields x7=25, y3=37.5, y4=62.5, xadj=175 and dx≈129.95.
        final float x7 = a1 * r / 100000f;
        final float y2 = a2 * r / 200000f;
        final float y3 = yd2 - y2;
        final float y4 = y2 + yd2;
        final float xadj = w - r * a3 / 100000f;
        final float dx = w * a4/100000f;

        // Text goes in the box part only, left of the shaft.
        textRect.set(0, 0, (int) dx, h);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(dx, 0);
        pathBuilder.lineTo(dx, y3);
        pathBuilder.lineTo(xadj, y3);
        pathBuilder.lineTo(xadj, yd2-x7);
        pathBuilder.lineTo(w, yd2);
        pathBuilder.lineTo(xadj, x7+yd2);
        pathBuilder.lineTo(xadj, y4);
        pathBuilder.lineTo(dx, y4);
        pathBuilder.lineTo(dx, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

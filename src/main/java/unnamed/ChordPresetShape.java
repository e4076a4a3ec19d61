/*
 * Draws a chord of the ellipse that fills the box: the path moves to the start point, arcs through
 * the sweep, and closes with a straight line back to the start.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * An ellipse cut by a straight line: the arc runs from the start angle (adjustment 0) to the end
 * angle (adjustment 1), both in 60000ths of a degree, and the line closes it.
 */
public final class ChordPresetShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 2700000;
            case 1:
                return 16200000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final float hd2 = h / 2f;
        final float wd2 = w / 2f;
        final float stAng = clamp(0, adjustments[0], 21599999);
        final float enAng = clamp(0, adjustments[1], 21599999);
        final float sweep = enAng - stAng;
        // Angles are clamped to less than a full turn, and a sweep of zero or less gains 21600000,
        // so equal angles draw the whole ellipse. The defaults, 2700000 and 16200000 (45 and 270
        // degrees), sweep 13500000, which is 225 degrees.
        final float swAng = sweep > 0 ? sweep : sweep + 21600000;
        final float wt1 = scaledSin(wd2, stAng);
        final float ht1 = scaledCos(hd2, stAng);
        // x1 and y1 are built from the start angle through the sine and cosine helpers, and mark
        // where the path begins before arcTo runs.
        final float x1 = wd2 + cosOfRatio(wd2, ht1, wt1);
        final float y1 = hd2 + sinOfRatio(hd2, ht1, wt1);
        // The text box is the rectangle inscribed in the ellipse at 45 degrees.
        final float idx = scaledCos(wd2, 2700000);
        final float idy = scaledSin(hd2, 2700000);

        textRect.set((int) (wd2 - idx), (int) (hd2 - idy), (int) (wd2 + idx), (int) (hd2 + idy));
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(x1, y1);
        pathBuilder.arcTo(wd2, hd2, stAng, swAng);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

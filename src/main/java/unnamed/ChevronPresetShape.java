/*
 * Computes the path and text box of a right-pointing chevron that has one adjustment.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A chevron pointing right: the adjustment is the depth of the point and of the notch opposite
 * it, against the shorter side.
 */
public final class ChevronPresetShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 50000;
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
        final int ss = Math.min(w, h);
        // The adjustment is capped so the depth never exceeds the width. For 200 × 100 and 50000:
        // ss is 100, the cap is 200000, x1 = 50 and x2 = 150, so the text box spans 50 to 150. At
        // the cap, x1 = w and x2 = 0.
        final float x1 = ss * clamp(0, adjustments[0], 100000f * w / ss) / 100000f;
        final float x2 = w - x1;
        // Once the point and the notch overlap, the text box takes the whole width.
        final boolean apart = x2 - x1 > 0;

        textRect.set(apart ? (int) x1 : 0, 0, apart ? (int) x2 : w, h);
        textRect.offset(rect.left, rect.top);

        // The outline runs along the top edge to x2, out to the point at (w, h/2), back along the
        // bottom, then in to the notch at (x1, h/2).
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(x2, 0);
        pathBuilder.lineTo(w, h / 2f);
        pathBuilder.lineTo(x2, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.lineTo(x1, h / 2f);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

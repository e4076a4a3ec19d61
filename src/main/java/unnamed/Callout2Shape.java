/*
 * Builds two paths for a callout: path 0 is the box, filled and never stroked, and path 1 is the
 * leader of two segments through three points, stroked only. Both are laid out from a 0,0 origin
 * and then moved to the shape's rect, and the text area is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A borderless callout box with a leader line of two segments; each adjustment pair is a point of the
 * line, y then x, as fractions of 100000 of the height and width (they may lie outside the box).
 */
public final class Callout2Shape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 6;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 18750;
            case 1:
                return -8333;
            case 2:
                return 18750;
            case 3:
                return -16667;
            case 4:
                return 112500;
            case 5:
                return -46667;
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
        return 2;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        // Example: in a 200 by 100 box the defaults give points at x -16.7 y 18.75, x -33.3 y
        // 18.75 and x -93.3 y 112.5, so the leader runs left and then down outside the box.
        final float y1 = h * adjustments[0] / 100000f;
        final float x1 = w * adjustments[1] / 100000f;
        final float y2 = h * adjustments[2] / 100000f;
        final float x2 = w * adjustments[3] / 100000f;
        final float y3 = h * adjustments[4] / 100000f;
        final float x3 = w * adjustments[5] / 100000f;

        textRect.set(0, 0, w, h);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();
        Path path = pathBuilder.build();
        // The builder works in shape-local units, so each built path is offset by the rect's
        // corner.
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The leader is left open, with no close, so only its two segments are stroked.
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(x3, y3);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[1] = path;
        stroked[1] = true;
        pathModes[1] = -1;
    }
}

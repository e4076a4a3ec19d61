/*
 * Builds the cylinder as three paths over one computed ellipse half-height y1: a filled body, a
 * filled closed ellipse for the top, and a stroke-only outline of the top ellipse, the sides and
 * the bottom arc. All are laid out from a 0,0 origin and then moved to the shape's rect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A cylinder standing upright; the adjustment is the height of its elliptic top against the
 * shorter side. Path 0 is the body, path 1 the lighter top, path 2 the outline.
 */
public final class CanShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                return 25000;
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
        return 3;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int ss = Math.min(w, h);
        final float wd2 = w / 2f;
        // The top may take up to half the height.
        final float a = clamp(0, adjustments[0], 50000f * h / ss);
        final float y1 = ss * a / 200000f;
        final float y3 = h - y1;

        // Text starts at 2*y1, the bottom of the top ellipse, and ends at y3, the centre line of
        // the bottom arc.
        textRect.set(0, (int) (2 * y1), w, (int) y3);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, y1);
        pathBuilder.arcTo(wd2, y1, 10800000, -10800000);
        pathBuilder.lineTo(w, y3);
        pathBuilder.arcTo(wd2, y1, 0, 10800000);
        pathBuilder.close();
        Path path = pathBuilder.build();
        // The builder works in shape-local units, so each built path is offset by the rect's
        // corner.
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The top is its own closed path of two half arcs, so it can be filled apart from the
        // body.
        pathBuilder.moveTo(0, y1);
        pathBuilder.arcTo(wd2, y1, 10800000, 10800000);
        pathBuilder.arcTo(wd2, y1, 0, 10800000);
        pathBuilder.close();
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[1] = path;
        stroked[1] = false;
        pathModes[1] = 1;

        pathBuilder.moveTo(w, y1);
        pathBuilder.arcTo(wd2, y1, 0, 10800000);
        pathBuilder.arcTo(wd2, y1, 10800000, 10800000);
        pathBuilder.lineTo(w, y3);
        pathBuilder.arcTo(wd2, y1, 0, 10800000);
        pathBuilder.lineTo(0, y1);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[2] = path;
        stroked[2] = true;
        pathModes[2] = -1;
    }
}

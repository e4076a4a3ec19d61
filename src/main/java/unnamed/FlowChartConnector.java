/*
 * Produces the same geometry as Ellipse: one stroked, closed ellipse built from four quarter arcs
 * around (cx, cy), with a centered text box and no adjustments.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FlowChartConnector extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int s = Math.min(w, h);
        final int cy = h / 2;
        // The radii are integer halves, so w = 101 gives a horizontal radius of 50.
        final int cx = w / 2;
        // dx and dy come from scaledCos and scaledSin applied to the half sizes at 2700000, which
        // is 45 degrees in the 60000ths-of-a-degree units that arcTo uses below.
        float dx = scaledCos(cx, 2700000);
        float dy = scaledSin(cy, 2700000);
        final int left = (int) (0 + cx - dx);
        final int top = (int) (0 + cy - dy);
        final int right = (int) (0 + cx + dx);
        final int bottom = (int) (0 + cy + dy);

        textRect.set(left, top, right, bottom);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, cy);
        pathBuilder.arcTo(cx, cy, 10800000, 5400000);
        pathBuilder.arcTo(cx, cy, 16200000, 5400000);
        pathBuilder.arcTo(cx, cy, 0, 5400000);
        pathBuilder.arcTo(cx, cy, 5400000, 5400000);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

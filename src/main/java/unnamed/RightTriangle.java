/*
 * Builds one stroked, closed D-shaped outline: a straight left edge, top and bottom edges running
 * to x = cx, and a right half-ellipse with radii cx and cy. The text box runs from the left edge
 * to cx + dx and from cy - dy to cy + dy. There are no adjustments.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RightTriangle extends TrigShapeGeometry {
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
        final int cx = w / 2;
        float dx = scaledCos(cx, 2700000);
        float dy = scaledSin(cy, 2700000);
        final int left = (int) (0);
        final int top = (int) (0 + cy - dy);
        final int right = (int) (0 + cx + dx);
        final int bottom = (int) (0 + cy + dy);

        textRect.set(left, top, right, bottom);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(cx, 0);
        // The arc starts at the top (16200000, which is 270 degrees in 60000ths) and sweeps
        // 10800000 (half a turn), so it passes the midpoint of the right edge and ends at (cx, h),
        // where lineTo(0, h) continues.
        pathBuilder.arcTo(cx, cy, 16200000, 10800000);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

/*
 * Builds one stroked, closed outline on a grid of sixths: a point at the midpoint of the left
 * edge, straight edges to (w/6, 0) and (w/6, h), a flat top out to 5w/6, and a right half-ellipse
 * with radii w/6 and h/2 that reaches the right edge. The text box spans x from w/6 to 5w/6 over
 * the full height.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Teardrop extends TrigShapeGeometry {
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
        final int left = w / 6;
        // The sixths are integer here: w = 100 gives a text box from 16 to 83.
        float right = w * 5 / 6;

        textRect.set(left, 0, (int) right, h);
        textRect.offset(rect.left, rect.top);

        float dx = w / 6f;
        float dy = h / 6f;
        pathBuilder.moveTo(0f * dx, 3f * dy);
        pathBuilder.lineTo(1f * dx, 0f * dy);
        pathBuilder.lineTo(5f * dx, 0f * dy);
        pathBuilder.arcTo(1f * dx, 3f * dy, 16200000, 10800000);
        pathBuilder.lineTo(1f * dx, 6f * dy);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

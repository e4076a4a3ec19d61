/*
 * Builds one stroked, closed outline joining the midpoints of the rect's four edges, with the
 * middle half of the rect as the text box. There are no adjustments, so getDefaultAdjust throws
 * for every index.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Diamond2 extends TrigShapeGeometry {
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
        final int top = h / 4;
        final int left = w / 4;
        float right = w * 3 / 4;
        float bottom = h * 3 / 4;

        textRect.set(left, top, (int) right, (int) bottom);
        textRect.offset(rect.left, rect.top);

        // The vertices use float halves while the text box uses integer quarters: w = 101 puts the
        // top vertex at x = 50.5, while the text box runs from 25 to 303 / 4 = 75.
        float dx = w / 2f;
        float dy = h / 2f;
        pathBuilder.moveTo(0f * dx, 1f * dy);
        pathBuilder.lineTo(1f * dx, 0f * dy);
        pathBuilder.lineTo(2f * dx, 1f * dy);
        pathBuilder.lineTo(1f * dx, 2f * dy);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

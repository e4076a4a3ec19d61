/*
 * Builds a chart marker in rect as two paths: the box as a filled, unstroked rectangle, and two
 * crossing diagonals stroked as separate open segments. Both paths are offset to rect's corner,
 * and the text area is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A chart marker box: path 0 fills the box unstroked, path 1 strokes an X: the two diagonals.
 */
public final class ChartXShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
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

        textRect.set(0, 0, w, h);
        textRect.offset(rect.left, rect.top);

        // Coordinates start from (0, 0) and are offset afterwards, so the same outline fits any
        // box position.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(0, h);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(w, 0);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The moveTo between the diagonals keeps them apart, instead of joining the end of the
        // first to the start of the second.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.moveTo(0, h);
        pathBuilder.lineTo(w, 0);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[1] = path;
        stroked[1] = true;
        pathModes[1] = -1;
    }
}

package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ParallelogramShape
        extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int idx) {
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected final void computePaths() {
        final int height = rect.height();
        final int width = rect.width();
        final int minVal = Math.min(width, height);
        // The text box starts at the low end of the sloped top edge, so it stays under that edge
        // across the full width. Integer division makes a height of 100 give 20, and a height of 7
        // give 1.
        final float adj = rect.height() / 5;
        textRect.set(0, (int) adj, rect.width(), rect.height());
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 5f;
        final float scaley = height / 5f;

        pathBuilder.moveTo(0 * scalex, 1 * scaley);
        pathBuilder.lineTo(5 * scalex, 0 * scaley);
        pathBuilder.lineTo(5 * scalex, 5 * scaley);
        pathBuilder.lineTo(0 * scalex, 5 * scaley);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

}

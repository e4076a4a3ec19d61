package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Three paths: an unstroked frame outline, grid lines one eighth in from the top and left, and a
 * stroked frame rectangle.
 */
public final class FramedGridShape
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

        final float adj = rect.height() / 8;
        // The text starts past the grid lines at one eighth of width and height; e.g. 80x40 gives
        // 10,5.
        textRect.set(rect.width() / 8, (int) adj, rect.width(), rect.height());
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 1f;
        final float scaley = height / 1f;
        pathBuilder.moveTo(0 * scalex, 0 * scaley);
        pathBuilder.lineTo(1 * scalex, 0 * scaley);
        pathBuilder.lineTo(1 * scalex, 1 * scaley);
        pathBuilder.lineTo(0 * scalex, 1 * scaley);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        final float scalex1 = width / 8f;
        final float scaley1 = height / 8f;
        // Two open segments with no close: a vertical line at x = width/8 and a horizontal line at
        // y = height/8.
        pathBuilder.moveTo(1 * scalex1, 0 * scaley1);
        pathBuilder.lineTo(1 * scalex1, 8 * scaley1);
        pathBuilder.moveTo(0 * scalex1, 1 * scaley1);
        pathBuilder.lineTo(8 * scalex1, 1 * scaley1);
        Path path1 = pathBuilder.build();
        path1.offset(rect.left, rect.top);
        // Set the path up.
        paths[1] = path1;
        stroked[1] = true;
        // Paths 1 and 2 use mode -1 while path 0 uses 0; the three paths differ only in their
        // stroked flag and mode.
        pathModes[1] = -1;

        final float scalex2 = width / 1f;
        final float scaley2 = height / 1f;
        // The same rectangle as path 0, rebuilt because each build() yields its own Path.
        pathBuilder.moveTo(0 * scalex2, 0 * scaley2);
        pathBuilder.lineTo(1 * scalex2, 0 * scaley2);
        pathBuilder.lineTo(1 * scalex2, 1 * scaley2);
        pathBuilder.lineTo(0 * scalex2, 1 * scaley2);
        pathBuilder.close();
        Path path2 = pathBuilder.build();
        path2.offset(rect.left, rect.top);
        // Set the path up.
        paths[2] = path2;
        stroked[2] = true;
        pathModes[2] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 3;
    }

}

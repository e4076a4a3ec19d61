package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DoubleArcShape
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
        // Integer division. The text box runs from the left cap's centre line (width/6) to the
        // right cap's leftmost point (width*2/3), so a width of 120 gives 20 to 80.
        final float adj = rect.width() / 6;
        textRect.set((int) adj, 0, rect.width() * 2 / 3, rect.height());
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 6f;
        final float scaley = height / 6f;
        pathBuilder.moveTo(1 * scalex, 0 * scaley);
        pathBuilder.lineTo(5 * scalex, 0 * scaley);
        // The arc starts at 16200000, three quarters of the 21600000 full turn, so the half turn
        // runs from the top of the right cap through (width, height/2) to its bottom. The radii
        // are a sixth of the width and half the height.
        pathBuilder.arcTo(1 * scalex, 3 * scaley, 1620 * 10000f, 1080 * 10000f);
        pathBuilder.lineTo(1 * scalex, 6 * scaley);
        // A half turn from the bottom through (0, height/2) back to the start, where close() ends
        // the contour.
        pathBuilder.arcTo(1 * scalex, 3 * scaley, 540 * 10000f, 1080 * 10000f);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The left half of the right cap's ellipse, from its bottom through (width*2/3, height/2)
        // to its top. It is left open so the right end reads as a full ellipse.
        pathBuilder.moveTo(5 * scalex, 6 * scaley);
        pathBuilder.arcTo(1 * scalex, 3 * scaley, 540 * 10000f, 1080 * 10000f);
        Path path1 = pathBuilder.build();
        path1.offset(rect.left, rect.top);
        // Set the path up.
        paths[1] = path1;
        stroked[1] = true;
        pathModes[1] = -1;

        // The same outline as path 0, rebuilt as a separate Path for the stroked and mode -1 entry.
        pathBuilder.moveTo(1 * scalex, 0 * scaley);
        pathBuilder.lineTo(5 * scalex, 0 * scaley);
        pathBuilder.arcTo(1 * scalex, 3 * scaley, 1620 * 10000f, 1080 * 10000f);
        pathBuilder.lineTo(1 * scalex, 6 * scaley);
        pathBuilder.arcTo(1 * scalex, 3 * scaley, 540 * 10000f, 1080 * 10000f);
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

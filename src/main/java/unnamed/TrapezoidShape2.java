package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TrapezoidShape2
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

        // The text box spans only the width shared by the top and bottom edges, so it stays inside
        // the shape. Integer division makes a width of 100 give 20 to 80.
        final float adj = rect.width() / 5;
        textRect.set((int) adj, 0, rect.width() * 4 / 5, rect.height());
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 5f;
        final float scaley = height / 5f;

        pathBuilder.moveTo(0 * scalex, 5 * scaley);
        pathBuilder.lineTo(1 * scalex, 0 * scaley);
        pathBuilder.lineTo(5 * scalex, 0 * scaley);
        pathBuilder.lineTo(4 * scalex, 5 * scaley);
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

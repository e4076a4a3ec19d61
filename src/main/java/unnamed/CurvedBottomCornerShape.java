package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CurvedBottomCornerShape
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

        // Integer arithmetic keeps the text above the point where the curve meets the right side;
        // a height of 100 gives 1732200 / 21600 = 80.
        final float adj = rect.height() * 17322 / 21600;
        textRect.set(0, 0, rect.width(), (int) (adj - 0));
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 21600f;
        final float scaley = height / 21600f;
        pathBuilder.moveTo(0 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 17322 * scaley);
        // Control points at 17322 and 23922 make the edge sag below both ends before rising to its
        // left end at 20172.
        pathBuilder.cubicTo(10800 * scalex, 17322 * scaley, 10800 * scalex, 23922 * scaley,
                0 * scalex, 20172 * scaley);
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

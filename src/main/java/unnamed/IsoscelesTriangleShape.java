package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class IsoscelesTriangleShape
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

        // At half height the triangle spans width/4 to width*3/4, so the text box's upper corners
        // sit on the sloped sides. A 200 by 100 box gives (50, 50, 150, 100) before the offset.
        final float adj = rect.height() / 2;
        textRect.set(rect.width() / 4, (int) (adj), rect.width() * 3 / 4, rect.height());
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 2f;
        final float scaley = height / 2f;
        pathBuilder.moveTo(0 * scalex, 2 * scaley);
        pathBuilder.lineTo(1 * scalex, 0 * scaley);
        pathBuilder.lineTo(2 * scalex, 2 * scaley);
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

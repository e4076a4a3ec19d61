/*
 * Builds one closed, stroked triangle with its base along the top of a 21600-unit box and its apex
 * at the bottom centre (10800, 21600). It maps the triangle into the inherited rect and sets
 * textRect to a box inside it. There are no adjustments, so getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class HalfArchShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        return false;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        final PointF initialPoint = new PointF();
        final float[] coordinates = new float[4];
        final Matrix transform = new Matrix();
        // Shape coordinates are given in a 21600 x 21600 unit space.
        final float xFactor = rect.width() / 21600.0F;
        final float yFactor = rect.height() / 21600.0F;
        final float xOrigin = rect.left;
        final float yOrigin = rect.top;

        transform.preScale(xFactor, yFactor);
        transform.postTranslate(xOrigin, yOrigin);

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[0] = true;

            coordinates[0] = 0;
            coordinates[1] = 0;
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 21600;
            coordinates[1] = 0;
            coordinates[2] = 10800;
            coordinates[3] = 21600;
            // Four entries are two points, drawn in order after (0, 0); close() adds the edge from
            // the apex back to the start.
            PathOps.lineTo(path, initialPoint, coordinates, 4);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // The left edge runs from (0, 0) to (10800, 21600), so x = y / 2. At y 10800 that edge is
        // at x 5400 and the right edge at 16200, so this box touches both edges at its bottom
        // corners.
        textRect.set(
                (int) (rect.left + 5400 * xFactor),
                (int) (rect.top + 0 * yFactor),
                (int) (rect.left + 16200 * xFactor),
                (int) (rect.top + 10800 * yFactor)
        );
    }
}

/*
 * Builds one closed, stroked five-sided outline in a 21600-unit box: a rectangle 17255 units tall
 * with a triangular point below it reaching the bottom centre (10800, 21600). computePaths reads
 * the inherited rect and writes stroked[0], paths[0] and textRect. getDefaultAdjust throws for any
 * index since there are no adjustments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleBaseShape extends AngleShapeGeometry {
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

        // Points are scaled before being shifted, so rect.left and rect.top are added in device
        // units, not multiplied by the factors.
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
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 17255;
            // Offset from (21600, 0) down the right side to (21600, 17255).
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 10800;
            coordinates[1] = 21600;
            coordinates[2] = 0;
            coordinates[3] = 17255;
            // Two points: the bottom tip, then (0, 17255) on the left; close() runs back up to (0,
            // 0).
            PathOps.lineTo(path, initialPoint, coordinates, 4);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // Text covers exactly the rectangular part above the point, from y 0 to 17255 across the
        // full width.
        textRect.set(
                (int) (rect.left + 0 * xFactor),
                (int) (rect.top + 0 * yFactor),
                (int) (rect.left + 21600 * xFactor),
                (int) (rect.top + 17255 * yFactor)
        );
    }
}

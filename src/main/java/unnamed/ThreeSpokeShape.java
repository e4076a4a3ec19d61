/*
 * Builds three stroked paths in a 21600-unit box: a closed outline through the four edge
 * midpoints, and two open lines, one horizontal and one vertical, crossing at the centre (10800,
 * 10800). Each path is built in unit coordinates and transformed into the inherited rect.
 * computePaths also writes stroked, pathModes and textRect. getDefaultAdjust throws for any index
 * because there are no adjustments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreeSpokeShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    public final int getPathCount() {
        return 3;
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
        // Eight entries fit the four points of the quadrantX call, the largest below.
        final float[] coordinates = new float[8];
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

            // initialPoint is reset at the start of each path block, so nothing carries over from
            // the previous path.
            initialPoint.set(0, 0);
            stroked[0] = true;

            coordinates[0] = 10800;
            coordinates[1] = 0;
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 0;
            coordinates[1] = 10800;
            coordinates[2] = 10800;
            coordinates[3] = 21600;
            coordinates[4] = 21600;
            coordinates[5] = 10800;
            coordinates[6] = 10800;
            coordinates[7] = 0;
            // The points go to the left middle, bottom middle and right middle, then back to the
            // start (10800, 0), so the outline visits each edge midpoint once.
            PathOps.quadrantX(path, initialPoint, coordinates, 8);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[1] = true;

            coordinates[0] = 0;
            coordinates[1] = 10800;
            PathOps.moveTo(path, initialPoint, coordinates);

            // The two spokes set pathModes to -1 and are left open, unlike path 0.
            pathModes[1] = -1;

            coordinates[0] = 21600;
            coordinates[1] = 10800;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            path.transform(transform);
            paths[1] = path;
        }

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[2] = true;

            coordinates[0] = 10800;
            coordinates[1] = 0;
            PathOps.moveTo(path, initialPoint, coordinates);

            pathModes[2] = -1;

            coordinates[0] = 10800;
            coordinates[1] = 21600;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            path.transform(transform);
            paths[2] = path;
        }

        // The edges are at 10800 ± 7637, where 7637 ≈ 10800 × 0.7071, so the box's corners lie
        // 10800 units from the centre, the same distance as the four midpoints.
        textRect.set(
                (int) (rect.left + 3163 * xFactor),
                (int) (rect.top + 3163 * yFactor),
                (int) (rect.left + 18437 * xFactor),
                (int) (rect.top + 18437 * yFactor)
        );
    }
}

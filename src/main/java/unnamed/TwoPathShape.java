/*
 * Builds a closed, stroked outline in a 21600-unit box with straight top and bottom edges and
 * curved ends. It also builds an open inner curve that repeats the right end's bulge facing the
 * other way. Both paths are made in unit coordinates, transformed into the inherited rect, and
 * stored in paths with their stroked flags. textRect covers the space between the left end and the
 * inner curve. With no adjustments, getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoPathShape extends AngleShapeGeometry {
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    public final int getPathCount() {
        return 2;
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
        // Four entries suffice because the largest call below passes two points.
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
            // The outline is closed and marked as stroked.
            stroked[0] = true;

            coordinates[0] = 21600;
            coordinates[1] = 10800;
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 18019;
            coordinates[1] = 21600;
            // From the right middle (21600, 10800) down to the bottom at x 18019, 3581 units in
            // from the right edge.
            PathOps.quadrantY(path, initialPoint, coordinates, 2);

            coordinates[0] = 3581;
            coordinates[1] = 21600;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 10800;
            coordinates[2] = 3581;
            coordinates[3] = 0;
            // The left end runs through (0, 10800) to (3581, 0), so both ends are 3581 units wide.
            PathOps.quadrantX(path, initialPoint, coordinates, 4);

            coordinates[0] = 18019;
            coordinates[1] = 0;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 21600;
            coordinates[1] = 10800;
            // Back to the start (21600, 10800), completing the right end from the top.
            PathOps.quadrantX(path, initialPoint, coordinates, 2);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[1] = true;

            coordinates[0] = 18019;
            coordinates[1] = 21600;
            PathOps.moveTo(path, initialPoint, coordinates);

            // This path is left open, with pathModes[1] set to -1, unlike the closed outline.
            pathModes[1] = -1;

            coordinates[0] = 14438;
            coordinates[1] = 10800;
            coordinates[2] = 18019;
            coordinates[3] = 0;
            // 14438 = 18019 - 3581, so this curve bulges left by the same 3581 units that the
            // right end bulges right, between the same top and bottom points.
            PathOps.quadrantX(path, initialPoint, coordinates, 4);

            path.transform(transform);
            paths[1] = path;
        }

        // Text runs from x 3581, where the left end meets the straight edges, to 14438, the inner
        // curve's leftmost point, over the full height.
        textRect.set(
                (int) (rect.left + 3581 * xFactor),
                (int) (rect.top + 0 * yFactor),
                (int) (rect.left + 14438 * xFactor),
                (int) (rect.top + 21600 * yFactor)
        );
    }
}

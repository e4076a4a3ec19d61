/*
 * Builds one closed, stroked outline from an arc followed by two straight segments in a 21600-unit
 * box, then maps it into rect and sets textRect. computePaths reads the inherited rect and writes
 * stroked[0], paths[0] and textRect. There are no adjustments, so getDefaultAdjust throws for any
 * index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcTriangleShape extends AngleShapeGeometry {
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
        final float[] coordinates = new float[8];
        final Matrix transform = new Matrix();
        // Shape coordinates are given in a 21600 x 21600 unit space.
        final float xFactor = rect.width() / 21600.0F;
        final float yFactor = rect.height() / 21600.0F;
        final float xOrigin = rect.left;
        final float yOrigin = rect.top;

        // Scale first, then translate, so a unit x maps to rect.left + x * xFactor; for example,
        // 21600 in a 432-wide rect at left 10 gives 0.02 * 21600 + 10 = 442.
        transform.preScale(xFactor, yFactor);
        transform.postTranslate(xOrigin, yOrigin);

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[0] = true;

            coordinates[0] = 0;
            coordinates[1] = 0;
            coordinates[2] = 21600;
            coordinates[3] = 21600;
            coordinates[4] = 18685;
            coordinates[5] = 18165;
            coordinates[6] = 10677;
            coordinates[7] = 21597;
            // The 8 entries are four x/y pairs, and the first two pairs are the corners (0, 0) and
            // (21600, 21600) of the unit box.
            PathOps.arc(path, initialPoint, coordinates, 8);

            coordinates[0] = 20990;
            coordinates[1] = 21597;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = -3432;
            // Offset from (20990, 21597) up to (20990, 18165), which has the same y as the third
            // pair passed to the arc.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // Each edge is 7637 units from the centre 10800, and 7637 ≈ 10800 × 0.7071, so the box's
        // corners lie 10800 units from the centre. The int casts truncate.
        textRect.set(
                (int) (rect.left + 3163 * xFactor),
                (int) (rect.top + 3163 * yFactor),
                (int) (rect.left + 18437 * xFactor),
                (int) (rect.top + 18437 * yFactor)
        );
    }
}

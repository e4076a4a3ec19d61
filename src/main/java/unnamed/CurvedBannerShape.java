/*
 * Builds one closed, stroked banner outline in a 21600-unit box. Its left and right sides are
 * matching curves that bulge 3600 units to the left, joined by straight top and bottom edges.
 * computePaths reads the inherited rect, builds the path in unit coordinates, transforms it once
 * into rect, and writes stroked[0], paths[0] and textRect. There are no adjustments, so
 * getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CurvedBannerShape extends AngleShapeGeometry {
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
        // 24 entries fit the largest single call below, the 12 points of the left-side curve;
        // later calls reuse only the front of the array.
        final float[] coordinates = new float[24];
        final Matrix transform = new Matrix();
        // Shape coordinates are given in a 21600 x 21600 unit space.
        final float xFactor = rect.width() / 21600.0F;
        final float yFactor = rect.height() / 21600.0F;
        final float xOrigin = rect.left;
        final float yOrigin = rect.top;

        // An empty rect gives factors of 0, so every point collapses onto (rect.left, rect.top).
        transform.preScale(xFactor, yFactor);
        transform.postTranslate(xOrigin, yOrigin);

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[0] = true;

            coordinates[0] = 3600;
            coordinates[1] = 21597;
            // Starts at the bottom of the left side; close() later draws the straight bottom edge
            // back here from (21597, 21597).
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 2662;
            coordinates[1] = 21202;
            coordinates[2] = 1837;
            coordinates[3] = 20075;
            coordinates[4] = 1087;
            coordinates[5] = 18440;
            coordinates[6] = 487;
            coordinates[7] = 16240;
            coordinates[8] = 75;
            coordinates[9] = 13590;
            coordinates[10] = 0;
            coordinates[11] = 10770;
            coordinates[12] = 75;
            coordinates[13] = 8007;
            coordinates[14] = 487;
            coordinates[15] = 5412;
            coordinates[16] = 1087;
            coordinates[17] = 3045;
            coordinates[18] = 1837;
            coordinates[19] = 1465;
            coordinates[20] = 2662;
            coordinates[21] = 337;
            coordinates[22] = 3600;
            coordinates[23] = 0;
            // Twelve points, three per cubic segment, give four segments running up from (3600,
            // 21597) through the leftmost point (0, 10770) to (3600, 0).
            PathOps.cubicTo(path, initialPoint, coordinates, 24);

            coordinates[0] = 21597;
            coordinates[1] = 0;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = -937;
            coordinates[1] = 337;
            coordinates[2] = -1687;
            coordinates[3] = 1465;
            coordinates[4] = -2512;
            coordinates[5] = 3045;
            // Offsets from (21597, 0) end at (19085, 3045). The right side repeats the left
            // curve's shape about 17997 units further right (1087 + 17997 ≈ 19085).
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 18485;
            coordinates[1] = 5412;
            coordinates[2] = 18072;
            coordinates[3] = 8007;
            coordinates[4] = 17997;
            coordinates[5] = 10770;
            // Reaches the right side's leftmost point (17997, 10770), level with (0, 10770) on the
            // left.
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 75;
            coordinates[1] = 2820;
            coordinates[2] = 488;
            coordinates[3] = 5470;
            coordinates[4] = 1088;
            coordinates[5] = 7670;
            // Offsets from (17997, 10770) end at (19085, 18440), matching the left curve's point
            // (1087, 18440) shifted right.
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 19910;
            coordinates[1] = 20075;
            coordinates[2] = 20660;
            coordinates[3] = 21202;
            coordinates[4] = 21597;
            coordinates[5] = 21597;
            // Ends at the bottom-right corner (21597, 21597).
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // Text spans from x 3600, where the left curve meets the top and bottom edges, to 17997,
        // the right curve's leftmost point, over the full height.
        textRect.set(
                (int) (rect.left + 3600 * xFactor),
                (int) (rect.top + 0 * yFactor),
                (int) (rect.left + 17997 * xFactor),
                (int) (rect.top + 21600 * yFactor)
        );
    }
}

/*
 * Builds one closed, stroked four-sided outline in a 21600-unit box: full width along the top,
 * narrowing to a bottom edge from x 4360 to 17240. computePaths reads the inherited rect and
 * writes stroked[0], paths[0] and textRect. There are no adjustments, so getDefaultAdjust throws
 * for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class WedgeShape extends AngleShapeGeometry {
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

        // Worked mapping: in a rect 1080 wide at left 0, xFactor is 0.05, so the bottom corner x
        // 17240 lands at 862.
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
            coordinates[2] = 17240;
            coordinates[3] = 21600;
            // The top-right corner, then the bottom-right corner (17240, 21600).
            PathOps.lineTo(path, initialPoint, coordinates, 4);

            coordinates[0] = -12880;
            coordinates[1] = 0;
            // Offset left by 12880 to the bottom-left corner (4360, 21600); close() then runs the
            // left side back to (0, 0).
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // Text spans x 4321 to 17204, close to the bottom edge's 4360 to 17240, over the full
        // height.
        textRect.set(
                (int) (rect.left + 4321 * xFactor),
                (int) (rect.top + 0 * yFactor),
                (int) (rect.left + 17204 * xFactor),
                (int) (rect.top + 21600 * yFactor)
        );
    }
}

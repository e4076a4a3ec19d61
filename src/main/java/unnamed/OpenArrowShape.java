/*
 * Builds one closed, stroked four-sided outline in a 21600-unit box. A top edge slants from (0,
 * 4292) up to the top-right corner, then the outline runs down the right side, along the bottom
 * and back up the left. computePaths reads the inherited rect and writes stroked[0], paths[0] and
 * textRect. With no adjustments, getDefaultAdjust throws for any index.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class OpenArrowShape extends AngleShapeGeometry {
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
        // Two entries are enough because every call below passes a single point.
        final float[] coordinates = new float[2];
        final Matrix transform = new Matrix();
        // Shape coordinates are given in a 21600 x 21600 unit space.
        final float xFactor = rect.width() / 21600.0F;
        final float yFactor = rect.height() / 21600.0F;
        final float xOrigin = rect.left;
        final float yOrigin = rect.top;

        // Worked mapping: in a rect 216 tall at top 50, yFactor is 0.01, so y 4292 lands at 50 +
        // 42.92 = 92.92.
        transform.preScale(xFactor, yFactor);
        transform.postTranslate(xOrigin, yOrigin);

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[0] = true;

            coordinates[0] = 0;
            coordinates[1] = 4292;
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 21600;
            coordinates[1] = 0;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 21600;
            // Offset from (21600, 0), giving the bottom-right corner (21600, 21600).
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 0;
            coordinates[1] = 21600;
            // Bottom-left corner; close() then runs up the left side to (0, 4292).
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        // The text box covers the full width from y 4291, about the lower end of the slanted top
        // edge, down to the bottom.
        textRect.set(
                (int) (rect.left + 0 * xFactor),
                (int) (rect.top + 4291 * yFactor),
                (int) (rect.left + 21600 * xFactor),
                (int) (rect.top + 21600 * yFactor)
        );
    }
}

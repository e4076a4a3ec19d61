/*
 * Builds three stroked paths in a 21600-unit box. The first is a closed outline with a wavy bottom
 * edge and a stepped top and right side. The other two are open corner lines that each run right
 * along a step's top and then down its right side. Both open lines start and end on vertices of
 * the outline, so all three meet once drawn with the same transform. computePaths reads the
 * inherited rect and writes stroked, paths and pathModes for indices 0 to 2, plus textRect.
 * getDefaultAdjust throws for any index because there are no adjustments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreePathShape3 extends AngleShapeGeometry {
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
        // Six entries fit the largest call below: three points of one cubic, or the three corners
        // passed to one lineTo.
        final float[] coordinates = new float[6];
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
            coordinates[1] = 20465;
            // Starts at the lower end of the left side; the wavy bottom edge is drawn left to
            // right from here.
            PathOps.moveTo(path, initialPoint, coordinates);

            coordinates[0] = 810;
            coordinates[1] = 317;
            coordinates[2] = 1620;
            coordinates[3] = 452;
            coordinates[4] = 2397;
            coordinates[5] = 725;
            // Offsets from (0, 20465) end at (2397, 21190). Absolute and relative cubics
            // alternate, and each relative one is measured from the end of the one before.
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 3077;
            coordinates[1] = 21325;
            coordinates[2] = 3790;
            coordinates[3] = 21417;
            coordinates[4] = 4405;
            coordinates[5] = 21597;
            // Ends at (4405, 21597), the lowest point of the bottom edge.
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 1620;
            coordinates[1] = 0;
            coordinates[2] = 2202;
            coordinates[3] = -180;
            coordinates[4] = 2657;
            coordinates[5] = -272;
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 7580;
            coordinates[1] = 21280;
            coordinates[2] = 8002;
            coordinates[3] = 21010;
            coordinates[4] = 8455;
            coordinates[5] = 20917;
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 422;
            coordinates[1] = -135;
            coordinates[2] = 810;
            coordinates[3] = -405;
            coordinates[4] = 1327;
            coordinates[5] = -542;
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 10205;
            coordinates[1] = 20150;
            coordinates[2] = 10657;
            coordinates[3] = 19967;
            coordinates[4] = 11080;
            coordinates[5] = 19742;
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 517;
            coordinates[1] = -182;
            coordinates[2] = 970;
            coordinates[3] = -407;
            coordinates[4] = 1425;
            coordinates[5] = -590;
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 13087;
            coordinates[1] = 19017;
            coordinates[2] = 13605;
            coordinates[3] = 18745;
            coordinates[4] = 14255;
            coordinates[5] = 18610;
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 615;
            coordinates[1] = -180;
            coordinates[2] = 1262;
            coordinates[3] = -318;
            coordinates[4] = 1942;
            coordinates[5] = -408;
            PathOps.relativeCubicTo(path, initialPoint, coordinates);

            coordinates[0] = 16975;
            coordinates[1] = 18202;
            coordinates[2] = 17785;
            coordinates[3] = 18022;
            coordinates[4] = 18595;
            coordinates[5] = 18022;
            // The wavy edge ends at (18595, 18022), at the right end of the front step.
            PathOps.cubicTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 0;
            coordinates[1] = -1670;
            // Up to (18595, 16352), the vertex where path 1 ends.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 19192;
            coordinates[1] = 16252;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 808;
            coordinates[1] = 0;
            // Right 808 from (19192, 16252) to (20000, 16252); the next point goes up to (20000,
            // 14467), where path 2 ends.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 20000;
            coordinates[1] = 14467;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 722;
            coordinates[1] = -75;
            // Offset (722, -75) from (20000, 14467) gives (20722, 14392), level with the next
            // point.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 21597;
            coordinates[1] = 14392;
            coordinates[2] = 21597;
            coordinates[3] = 0;
            coordinates[4] = 2972;
            coordinates[5] = 0;
            // Three points: across to (21597, 14392), up the right side to (21597, 0), then left
            // along the top to (2972, 0).
            PathOps.lineTo(path, initialPoint, coordinates, 6);

            coordinates[0] = 0;
            coordinates[1] = 1815;
            // Down to (2972, 1815), where path 2 starts; the next point goes left to (1532, 1815).
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 1532;
            coordinates[1] = 1815;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 1860;
            // Down to (1532, 3675), where path 1 starts. The last two points go left to (0, 3675)
            // and then down to the start (0, 20465) before close().
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            coordinates[0] = 0;
            coordinates[1] = 3675;
            coordinates[2] = 0;
            coordinates[3] = 20465;
            PathOps.lineTo(path, initialPoint, coordinates, 4);

            path.close();
            path.transform(transform);
            paths[0] = path;
        }

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[1] = true;

            coordinates[0] = 1532;
            coordinates[1] = 3675;
            PathOps.moveTo(path, initialPoint, coordinates);

            // Paths 1 and 2 set their pathModes entry to -1 and are not closed, unlike path 0.
            pathModes[1] = -1;

            coordinates[0] = 18595;
            coordinates[1] = 3675;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 12677;
            // Offset from (18595, 3675) down to (18595, 16352), a vertex of path 0.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            path.transform(transform);
            paths[1] = path;
        }

        {
            final Path path = new Path();

            initialPoint.set(0, 0);
            stroked[2] = true;

            coordinates[0] = 2972;
            coordinates[1] = 1815;
            PathOps.moveTo(path, initialPoint, coordinates);

            pathModes[2] = -1;

            coordinates[0] = 20000;
            coordinates[1] = 1815;
            PathOps.lineTo(path, initialPoint, coordinates, 2);

            coordinates[0] = 0;
            coordinates[1] = 12652;
            // Offset from (20000, 1815) down to (20000, 14467), also a vertex of path 0.
            PathOps.relativeLineTo(path, initialPoint, coordinates);

            path.transform(transform);
            paths[2] = path;
        }

        // The text box runs from the left edge to x 18595 and from path 1's top line at y 3675
        // down to 18022. Every control point of the wavy edge has y of 18022 or more, so the box
        // stays above that edge.
        textRect.set(
                (int) (rect.left + 0 * xFactor),
                (int) (rect.top + 3675 * yFactor),
                (int) (rect.left + 18595 * xFactor),
                (int) (rect.top + 18022 * yFactor)
        );
    }
}

/*
 * Builds three paths in a 21600 by 21600 grid and maps them onto rect. Path 0 is given the points
 * (adj0, adj1) and (adj2, adj3). Path 1 is given points at x = adj2 on the top and bottom grid
 * edges. Path 2 is a closed outline that starts along the top edge. Paths 0 and 1 are marked mode
 * -1; path 2 keeps mode 0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreePathShape extends AngleShapeGeometry {
    public ThreePathShape() {
    }

    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                // Some defaults (-8280, 24300, -1800) lie outside 0 to 21600, so with these values
                // the first path's points map outside the rectangle.
                return -8280;
            case 1:
                return 24300;
            case 2:
                return -1800;
            case 3:
                return 4050;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected final void computePaths() {
        PointF currentPoint = new PointF();
        float[] data = new float[2];
        Matrix m2 = new Matrix();
        // Converts grid units to pixels. With a rect 216 pixels wide, sw is 0.01, so grid x 10800
        // lands 108 pixels right of rect.left.
        float sw = (float) this.rect.width() / 21600.0F;
        float sh = (float) this.rect.height() / 21600.0F;
        float offsetX = (float) this.rect.left;
        float offsetY = (float) this.rect.top;
        // preScale followed by postTranslate scales first and then shifts, so a grid point (x, y)
        // ends up at (x * sw + left, y * sh + top).
        m2.preScale(sw, sh);
        m2.postTranslate(offsetX, offsetY);
        float w = 21600.0F;
        float h = 21600.0F;
        float adj0 = (float) this.adjustments[0];
        float adj1 = (float) this.adjustments[1];
        float adj2 = (float) this.adjustments[2];
        float adj3 = (float) this.adjustments[3];
        Path path = new Path();
        // Reset before each path so that each path's point tracking starts at the origin, not
        // where the previous path ended.
        currentPoint.set(0.0F, 0.0F);
        this.stroked[0] = true;
        data[0] = adj0;
        data[1] = adj1;
        PathOps.moveTo(path, currentPoint, data);
        data[0] = adj2;
        data[1] = adj3;
        PathOps.lineTo(path, currentPoint, data, 2);
        // Mode -1 keeps this path out of getBounds, and out of getPath unless it is stroked.
        this.pathModes[0] = -1;
        path.transform(m2);
        this.paths[0] = path;
        path = new Path();
        currentPoint.set(0.0F, 0.0F);
        this.stroked[1] = true;
        data[0] = adj2;
        data[1] = 0.0F;
        PathOps.moveTo(path, currentPoint, data);
        data[0] = adj2;
        data[1] = h;
        PathOps.lineTo(path, currentPoint, data, 2);
        // Like path 0, this path is left out of getBounds.
        this.pathModes[1] = -1;
        path.transform(m2);
        this.paths[1] = path;
        path = new Path();
        currentPoint.set(0.0F, 0.0F);
        this.stroked[2] = true;
        data[0] = 0.0F;
        data[1] = 0.0F;
        PathOps.moveTo(path, currentPoint, data);
        data[0] = w;
        data[1] = 0.0F;
        PathOps.lineTo(path, currentPoint, data, 2);
        data[0] = 0.0F;
        data[1] = h;
        PathOps.relativeLineTo(path, currentPoint, data);
        data[0] = 0.0F;
        data[1] = h;
        PathOps.lineTo(path, currentPoint, data, 2);
        // pathModes[2] is never assigned, so it keeps the 0 the array started with. That gives
        // factor 1.0 and includes path 2 in getBounds.
        path.close();
        path.transform(m2);
        this.paths[2] = path;
        // The text area is the whole target rectangle, copied by value into textRect.
        this.textRect.set(this.rect);
    }

    @Override
    public final int getPathCount() {
        return 3;
    }

    @Override
    protected final boolean allowsHalfTurn() {
        // Returning false means setAdjust stores every value unchanged, 10800 included.
        return false;
    }
}

/*
 * Draws one stroked straight line from the bottom-left to the top-right corner of the shape's
 * bounds. The line is built at the origin and then shifted by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class AntiDiagonalLine extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        // getAdjustmentCount reports zero, so no index is valid, and every call throws with the
        // index as its message.
        throw new IndexOutOfBoundsException(Integer.toString(param));
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        pathBuilder.moveTo(0.0F, (float) height);
        pathBuilder.lineTo((float) width, 0.0F);
        Path path = pathBuilder.build();
        path.offset((float) rect.left, (float) rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }
}

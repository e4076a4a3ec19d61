/*
 * Draws one stroked line from the top-left to the bottom-right corner and reports that it uses an
 * anchor. Besides the path, it stores the two end points and two angles in inherited fields, and
 * it uses the whole bounds as the text box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DiagonalLine extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        throw new IndexOutOfBoundsException(Integer.toString(param));
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // angle of the diagonal in degrees
        float angle = atanRatio((float) width, (float) height) * 57.2958F / 1.0F;
        // The inherited width and height fields hold angles in degrees here, not sizes. The second
        // is the first minus 180, so the two point opposite ways along the line.
        this.width = angle;
        // anchorPoint marks the start corner and auxPoint the end corner, both in absolute
        // coordinates rather than the local ones the path is built in.
        anchorPoint.set(rect.left + 0, rect.top + 0);
        this.height = 0.0F + angle - 180.0F;
        auxPoint.set(rect.left + width, rect.top + height);
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo((float) width, (float) height);
        Path path = pathBuilder.build();
        path.offset((float) rect.left, (float) rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
        textRect.set(0, 0, width, height);
        textRect.offset(rect.left, rect.top);
    }

    @Override
    protected final boolean usesAnchor() {
        return true;
    }

    @Override
    public final int getPathCount() {
        return 1;
    }
}

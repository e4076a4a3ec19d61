/*
 * Builds one closed, stroked twelve-vertex polygon from fixed fractions of the rect, with no
 * adjustments. Each coordinate is width or height times a numerator over 21600. The arithmetic is
 * int, so each result is truncated before it becomes a float. The text rect spans x1 to x4 and y1
 * to y4.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class OctagonShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public OctagonShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        // There are no adjustments, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        Math.min(width, height);
        // Example: width 216 gives x1 = 216*2894/21600 = 28 (28.94 truncated), x2 = 79, x3 = 136
        // and x4 = 187.
        final float x1 = width * 2894 / 21600;
        final float x2 = width * 7906 / 21600;
        final float x3 = width * 13694 / 21600;
        final float x4 = width * 18706 / 21600;
        final float y1 = height * 2894 / 21600;
        final float y2 = height * 7906 / 21600;
        final float y3 = height * 13694 / 21600;
        final float y4 = height * 18706 / 21600;
        this.textRect.set((int)x1, (int)y1, (int)x4, (int)y4);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Vertices go clockwise from (0, y2). There are two on each side of the rect plus one
        // cut-corner point near each corner.
        this.pathBuilder.moveTo(0.0f, y2);
        this.pathBuilder.lineTo(x1, y1);
        this.pathBuilder.lineTo(x2, 0.0f);
        this.pathBuilder.lineTo(x3, 0.0f);
        this.pathBuilder.lineTo(x4, y1);
        this.pathBuilder.lineTo((float)width, y2);
        this.pathBuilder.lineTo((float)width, y3);
        this.pathBuilder.lineTo(x4, y4);
        this.pathBuilder.lineTo(x3, (float)height);
        this.pathBuilder.lineTo(x2, (float)height);
        this.pathBuilder.lineTo(x1, y4);
        this.pathBuilder.lineTo(0.0f, y3);
        this.pathBuilder.close();
        final Path build = this.pathBuilder.build();
        build.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = build;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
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

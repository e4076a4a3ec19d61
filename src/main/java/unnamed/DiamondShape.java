/*
 * Builds one closed, stroked four-point polygon through the midpoints of the rect's sides, with no
 * adjustments, plus a text rect covering the middle half of each axis.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DiamondShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public DiamondShape() {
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
        final int halfHeight = height / 2;
        // Halves and quarters use integer division, so odd sizes round down: width 101 gives
        // halfWidth 50 and quarterWidth 25.
        final int quarterHeight = height / 4;
        final int halfWidth = width / 2;
        final int quarterWidth = width / 4;
        // Integer division happens before the float conversion. Width 101 gives 303/4 = 75, and
        // height 60 gives text rows 15 to 45.
        final float textRight = width * 3 / 4;
        final float textBottom = height * 3 / 4;
        this.textRect.set(quarterWidth, quarterHeight, (int)textRight, (int)textBottom);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Points run left, top, right, bottom, starting at the left midpoint.
        this.pathBuilder.moveTo(0.0f, (float)halfHeight);
        this.pathBuilder.lineTo((float)halfWidth, 0.0f);
        this.pathBuilder.lineTo((float)width, (float)halfHeight);
        this.pathBuilder.lineTo((float)halfWidth, (float)height);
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

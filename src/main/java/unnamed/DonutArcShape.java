/*
 * Builds one stroked ring: an outer ellipse filling the rect and an inner ellipse inset by
 * ringThickness on every side, in a single path. The outer contour is four quarter arcs in one
 * direction and the hole is four quarter arcs in the other, so overlapping fill cancels inside.
 * The text rect is a box inside the outer ellipse, taken at 45 degrees (2.7E06 in 60000ths of a
 * degree).
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DonutArcShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public DonutArcShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        switch (index) {
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
            case 0: {
                // The default thickness is a quarter of the shorter side.
                return 25000;
            }
        }
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        final int min = Math.min(width, height);
        final int halfHeight = height / 2;
        final int halfWidth = width / 2;
        // Thickness is clamped to at most half the shorter side. Example: width 200 and height 100
        // with the default give ringThickness 25 and inner radii 75 and 25.
        final float ringThickness = min * clamp(0.0f, this.adjustments[0], 50000.0f) / 100000.0f;
        final float innerRadiusX = halfWidth + 0 - ringThickness;
        final float innerRadiusY = halfHeight + 0 - ringThickness;
        final float textDx = scaledCos(halfWidth, 2.7E06f);
        final float textDy = scaledSin(halfHeight, 2.7E06f);
        // The box is centred, with half-extents scaledCos(halfWidth) and scaledSin(halfHeight) at
        // 45 degrees.
        this.textRect.set((int)(halfWidth + 0 - textDx), (int)(halfHeight + 0 - textDy), (int)(textDx + halfWidth - 0.0f), (int)(textDy + halfHeight - 0.0f));
        this.textRect.offset(this.rect.left, this.rect.top);
        // outer ellipse, then the inner hole traced in the opposite direction
        this.pathBuilder.moveTo(0.0f, halfHeight);
        this.pathBuilder.arcTo(halfWidth, halfHeight, 1.08E07f, 5.4E06f);
        this.pathBuilder.arcTo(halfWidth, halfHeight, 1.62E07f, 5.4E06f);
        this.pathBuilder.arcTo(halfWidth, halfHeight, 0.0f, 5.4E06f);
        this.pathBuilder.arcTo(halfWidth, halfHeight, 5.4E06f, 5.4E06f);
        this.pathBuilder.close();
        // The hole starts at its own left point, ringThickness in from the edge, and runs from 180
        // degrees backward through 90, 0 and 270 degrees.
        this.pathBuilder.moveTo(ringThickness, halfHeight);
        this.pathBuilder.arcTo(innerRadiusX, innerRadiusY, 1.08E07f, -5.4E06f);
        this.pathBuilder.arcTo(innerRadiusX, innerRadiusY, 5.4E06f, -5.4E06f);
        this.pathBuilder.arcTo(innerRadiusX, innerRadiusY, 0.0f, -5.4E06f);
        this.pathBuilder.arcTo(innerRadiusX, innerRadiusY, 1.62E07f, -5.4E06f);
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

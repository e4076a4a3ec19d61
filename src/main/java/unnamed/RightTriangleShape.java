/*
 * Builds one closed, stroked four-point polygon. The top edge runs from stripeX to the right
 * corner, a diagonal runs down to the bottom-left corner, and a short edge returns up to (0,
 * stripeY). Adjustment 0 sets how much of the top-left corner is cut away. At 0 the cut vanishes
 * and the shape is a triangle; at 100000 the points collapse onto the diagonal.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RightTriangleShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public RightTriangleShape() {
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
                return 50000;
            }
        }
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        Math.min(width, height);
        // The adjustment is clamped to 0 to 100000 and applied as the same fraction of width and
        // of height.
        final float clamp = clamp(0.0f, this.adjustments[0], 100000.0f);
        final float stripeX = width * clamp / 100000.0f;
        final float stripeY = clamp * height / 100000.0f;
        // The text rect runs from the origin to halfway between the cut and the far edge. Width
        // 200, height 100 and the default give stripeX 100, stripeY 50 and a rect of (0, 0, 150,
        // 75).
        this.textRect.set(0, 0, (int)((width + stripeX) / 2.0f), (int)((height + stripeY) / 2.0f));
        this.textRect.offset(this.rect.left, this.rect.top);
        this.pathBuilder.moveTo(0.0f, stripeY);
        this.pathBuilder.lineTo(stripeX, 0.0f);
        this.pathBuilder.lineTo((float)width, 0.0f);
        this.pathBuilder.lineTo(0.0f, height);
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

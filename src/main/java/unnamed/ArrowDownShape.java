/*
 * Builds one closed, stroked down-pointing arrow polygon. A shaft centred on halfWidth runs from
 * the top edge to headY, and a full-width triangular head ends at the bottom centre. Adjustment 0
 * sets the shaft width as a fraction of width, and adjustment 1 sets the head length as a fraction
 * of the shorter side. The text rect covers the shaft, and everything is shifted by rect.left and
 * rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArrowDownShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public ArrowDownShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        // Both adjustments default to 50000, and any other index throws.
        switch (index) {
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
            case 1:
            case 0: {
                return 50000;
            }
        }
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        final int min = Math.min(width, height);
        final int halfWidth = width / 2;
        final float adj1 = this.adjustments[0];
        final float adj2 = this.adjustments[1];
        // This caps head length at the full height, and a zero-size rect gives a cap of 0 instead
        // of dividing by zero. Example: width 100 and height 200 give min 100 and a cap of 200000.
        final float maxHeadAdj = min == 0 ? 0.0f : 100000 * height / min;
        final float clamp = clamp(0.0f, adj1, 100000.0f);
        final float headLength = min * clamp(0.0f, adj2, maxHeadAdj) / 100000.0f;
        final float headY = height + 0 - headLength;
        // With those sizes and the defaults, headLength is 50 and headY is 150. halfShaft =
        // 50000*100/200000 = 25, so the shaft spans x 25 to 75.
        final float halfShaft = clamp * width / 200000.0f;
        final float shaftLeft = halfWidth + 0 - halfShaft;
        final float shaftRight = halfShaft + halfWidth - 0.0f;
        // The bottom of the text rect is where the head's slanted side crosses x = shaftLeft. In
        // the example that is 50*25/50 + 150 = 175.
        this.textRect.set((int)shaftLeft, 0, (int)shaftRight, (int)(headLength * shaftLeft / halfWidth + headY - 0.0f));
        this.textRect.offset(this.rect.left, this.rect.top);
        this.pathBuilder.moveTo(0.0f, headY);
        this.pathBuilder.lineTo(shaftLeft, headY);
        this.pathBuilder.lineTo(shaftLeft, 0.0f);
        this.pathBuilder.lineTo(shaftRight, 0.0f);
        this.pathBuilder.lineTo(shaftRight, headY);
        this.pathBuilder.lineTo(width, headY);
        this.pathBuilder.lineTo(halfWidth, height);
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

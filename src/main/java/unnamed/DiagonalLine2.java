package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Line from the top left to the bottom right corner; it has no adjustments and exposes anchor data
 * for its ends.
 */
public final class DiagonalLine2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return true;
    }

    @Override
    protected final void computePaths() {
        int cx;
        int cy;
        cx = this.rect.width();
        cy = this.rect.height();
        // The result is discarded, so this call has no effect.
        Math.min(cx, cy);
        this.textRect.set(0, 0, cx, cy);
        this.textRect.offset(this.rect.left, this.rect.top);
        // angle of the line in degrees, and the opposite direction at the other end
        this.width = this.atanRatio(cx, cy) * 57.2958f / 1.0f;
        this.anchorPoint.set(this.rect.left + 0, this.rect.top + 0);
        this.height = this.width + 0.0f - 180.0f;
        this.auxPoint.set(this.rect.left + cx, this.rect.top + cy);
        this.pathBuilder.moveTo(0.0f, 0.0f);
        this.pathBuilder.lineTo((float)cx, (float)cy);
        Path p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        // -1 is a path mode unlike the 0 used by the filled shapes; stroked is still set to true.
        this.pathModes[0] = -1;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // There are no adjustments, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }
}

/*
 * Builds one closed, stroked ten-vertex polygon centred in the rect. Horizontal offsets come from
 * halfWidth, and vertical offsets come from radiusY, which the single adjustment sets. The offsets
 * use scaledCos and scaledSin at 2.16E06 and 4.32E06, which are 36 and 72 degrees in the
 * 60000ths-of-a-degree unit these shapes use. The leftmost and rightmost vertices sit on the
 * rect's side edges at mid-height.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public CrossShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
            case 0: {
                // The default is not clamped and makes radiusY slightly larger than halfHeight.
                // For height 200, radiusY = 105146*100/100000 ≈ 105.1.
                return 105146;
            }
        }
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        Math.min(width, height);
        final int halfHeight = height / 2;
        final int halfWidth = width / 2;
        // The vertical radius is adjustment 0 in 100000ths of halfHeight, while the horizontal
        // radius is simply halfWidth.
        final float radiusY = (float)this.adjustments[0] * halfHeight / 100000.0f;
        final float dxOuter = scaledCos(halfWidth, 2.16E06f);
        final float dxInner = scaledCos(halfWidth, 4.32E06f);
        // x1 to x4 run left to right and y1 to y4 run top to bottom, mirrored about the centre.
        final float x1 = halfWidth + 0 - dxOuter;
        final float x2 = halfWidth + 0 - dxInner;
        final float x3 = dxInner + halfWidth - 0.0f;
        final float x4 = halfWidth + dxOuter - 0.0f;
        final float dyOuter = scaledSin(radiusY, 4.32E06f);
        final float dyInner = scaledSin(radiusY, 2.16E06f);
        final float y1 = halfHeight + 0 - dyOuter;
        final float y2 = halfHeight + 0 - dyInner;
        final float y3 = dyInner + halfHeight - 0.0f;
        final float y4 = dyOuter + halfHeight - 0.0f;
        // The text box spans the band between x1 and x4 horizontally and between y2 and y3
        // vertically.
        this.textRect.set((int)x1, (int)y2, (int)x4, (int)y3);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Vertices go clockwise on screen, starting from the left-centre point.
        this.pathBuilder.moveTo(0.0f, halfHeight);
        this.pathBuilder.lineTo(x1, y2);
        this.pathBuilder.lineTo(x2, y1);
        this.pathBuilder.lineTo(x3, y1);
        this.pathBuilder.lineTo(x4, y2);
        this.pathBuilder.lineTo(width, halfHeight);
        this.pathBuilder.lineTo(x4, y3);
        this.pathBuilder.lineTo(x3, y4);
        this.pathBuilder.lineTo(x2, y4);
        this.pathBuilder.lineTo(x1, y3);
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

/*
 * Draws eight triangular rays around a central ellipse, all as subpaths of one fill path. A single
 * adjustment a sets the ellipse radius as 50000 minus a, in 1/100000 units of the size. The ray
 * bases are derived from that radius, so a larger adjustment shrinks the ellipse and moves the
 * bases toward the center. Positions are worked out as shares of 100000 and then scaled by cx for
 * x and cy for y, while the diagonal tips use a fixed 21600 grid. The text box spans diagLow to
 * diagHigh on both axes and is offset with the path.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Sunburst extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final void computePaths() {
        float adj1;
        int cx;
        int cy;
        int midX;
        int midY;
        float a;
        float radius;
        float diagOffset;
        float diagHigh;
        float diagLow;
        float rayInner1;
        float rayInner2;
        float rayOuter1;
        float rayOuter2;
        float rayTip2;
        float rayInner1Far;
        float rayOuter1Far;
        float rayOuter2Far;
        float rayTip2Far;
        float diagTipRight;
        float diagTipTop;
        float diagTipLeft;
        float diagTipBottom;
        float xDiagHigh;
        float xDiagLow;
        float xInner1;
        float xOuter1;
        float xOuter2;
        float xTip2;
        float xInner1Far;
        float xOuter1Far;
        float xOuter2Far;
        float xTip2Far;
        float xCircleStart;
        float radiusX;
        float radiusY;
        float yInner1;
        float yOuter1;
        float yOuter2;
        float yTip2;
        float yInner1Far;
        float yOuter1Far;
        float yOuter2Far;
        float yTip2Far;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        midY = cy / 2;
        midX = cx / 2;
        adj1 = this.adjustments[0];
        // a is bounded to 12500..46875. With the default 25000 the radius is 25000 and diagOffset
        // = 23170*25000/32768 ≈ 17676.7, so the text box spans about 32323 to 67677 of each axis.
        a = this.clamp(12500.0f, adj1, 46875.0f);
        radius = 50000.0f - a;
        diagOffset = 23170.0f * radius / 32768.0f;
        diagHigh = 50000.0f + diagOffset - 0.0f;
        diagLow = 50000.0f - diagOffset;
        // The ray base rows depend on the radius and are scaled by 3/4. With a radius of 25000,
        // rayInner1 ≈ 20177 and rayInner2 ≈ 30324, the outer rows are 3662 further out, and
        // rayTip2 ≈ 42824. Each Far value mirrors its row around 50000 by subtracting from 100000.
        rayInner1 = (50000.0f - 30274.0f * radius / 32768.0f) * 3.0f / 4.0f;
        rayInner2 = (50000.0f - 12540.0f * radius / 32768.0f) * 3.0f / 4.0f;
        rayOuter1 = 3662.0f + rayInner1 - 0.0f;
        rayOuter2 = 3662.0f + rayInner2 - 0.0f;
        rayTip2 = rayInner2 + 12500.0f - 0.0f;
        rayInner1Far = 100000.0f - rayInner1;
        rayOuter1Far = 100000.0f - rayOuter1;
        rayOuter2Far = 100000.0f - rayOuter2;
        rayTip2Far = 100000.0f - rayTip2;
        // The diagonal tips use integer arithmetic and so truncate. For example, cx=200 gives
        // diagTipRight = 3687200/21600 = 170, and cy=200 gives diagTipTop = 29.
        diagTipRight = cx * 18436 / 21600;
        diagTipTop = cy * 3163 / 21600;
        diagTipLeft = cx * 3163 / 21600;
        diagTipBottom = cy * 18436 / 21600;
        xDiagHigh = (float)cx * diagHigh / 100000.0f;
        xDiagLow = (float)cx * diagLow / 100000.0f;
        xInner1 = (float)cx * rayInner1 / 100000.0f;
        xOuter1 = (float)cx * rayOuter1 / 100000.0f;
        xOuter2 = (float)cx * rayOuter2 / 100000.0f;
        xTip2 = (float)cx * rayTip2 / 100000.0f;
        xInner1Far = (float)cx * rayInner1Far / 100000.0f;
        xOuter1Far = (float)cx * rayOuter1Far / 100000.0f;
        xOuter2Far = (float)cx * rayOuter2Far / 100000.0f;
        xTip2Far = (float)cx * rayTip2Far / 100000.0f;
        // xCircleStart is the share a of the width, which equals 50000 minus the radius. The
        // ellipse's start point is therefore one horizontal radius left of the middle.
        xCircleStart = a * (float)cx / 100000.0f;
        radiusX = (float)cx * radius / 100000.0f;
        radiusY = radius * (float)cy / 100000.0f;
        yInner1 = rayInner1 * (float)cy / 100000.0f;
        yOuter1 = rayOuter1 * (float)cy / 100000.0f;
        yOuter2 = rayOuter2 * (float)cy / 100000.0f;
        yTip2 = rayTip2 * (float)cy / 100000.0f;
        yInner1Far = rayInner1Far * (float)cy / 100000.0f;
        yOuter1Far = rayOuter1Far * (float)cy / 100000.0f;
        yOuter2Far = rayOuter2Far * (float)cy / 100000.0f;
        yTip2Far = rayTip2Far * (float)cy / 100000.0f;
        this.textRect.set((int)xDiagLow, (int)(diagLow * (float)cy / 100000.0f), (int)xDiagHigh, (int)(diagHigh * (float)cy / 100000.0f));
        this.textRect.offset(this.rect.left, this.rect.top);
        // eight rays, then the central circle
        this.pathBuilder.moveTo((float)cx, (float)midY);
        this.pathBuilder.lineTo(xInner1Far, yTip2Far);
        this.pathBuilder.lineTo(xInner1Far, yTip2);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(diagTipRight, diagTipTop);
        this.pathBuilder.lineTo(xOuter1Far, yOuter2);
        this.pathBuilder.lineTo(xOuter2Far, yOuter1);
        this.pathBuilder.close();
        this.pathBuilder.moveTo((float)midX, 0.0f);
        this.pathBuilder.lineTo(xTip2Far, yInner1);
        this.pathBuilder.lineTo(xTip2, yInner1);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(diagTipLeft, diagTipTop);
        this.pathBuilder.lineTo(xOuter2, yOuter1);
        this.pathBuilder.lineTo(xOuter1, yOuter2);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(0.0f, (float)midY);
        this.pathBuilder.lineTo(xInner1, yTip2);
        this.pathBuilder.lineTo(xInner1, yTip2Far);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(diagTipLeft, diagTipBottom);
        this.pathBuilder.lineTo(xOuter1, yOuter2Far);
        this.pathBuilder.lineTo(xOuter2, yOuter1Far);
        this.pathBuilder.close();
        this.pathBuilder.moveTo((float)midX, (float)cy);
        this.pathBuilder.lineTo(xTip2, yInner1Far);
        this.pathBuilder.lineTo(xTip2Far, yInner1Far);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(diagTipRight, diagTipBottom);
        this.pathBuilder.lineTo(xOuter2Far, yOuter1Far);
        this.pathBuilder.lineTo(xOuter1Far, yOuter2Far);
        this.pathBuilder.close();
        // The ellipse begins at its left point; arcTo is given both radii and the two angle values
        // shown, and the ellipse is closed as its own subpath.
        this.pathBuilder.moveTo(xCircleStart, (float)midY);
        this.pathBuilder.arcTo(radiusX, radiusY, 1.08E7f, 2.16E7f);
        this.pathBuilder.close();
        Path p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // Returns the default for the one adjustment; any other index throws with the index as the
        // message.
        switch (n) {
            case 0:
                return 25000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

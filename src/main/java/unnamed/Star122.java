/*
 * Draws a six-pointed star as one closed path of twelve vertices from two adjustments: the inner
 * radius ratio and the outer horizontal radius as a share of the half width. Outer tips sit at the
 * top and bottom midpoints and at heights hd4 and midY+hd4 on both sides, and no adjustment
 * changes them vertically. The text box covers the inner points and is offset with the path by the
 * rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star122 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final void computePaths() {
        float adj1, adj2;
        int cx;
        int cy;
        int midX;
        int midY;
        int hd4;
        float a;
        float swd2;
        float dx1;
        float x1;
        float x2;
        float y2;
        float iwd2;
        float sdx2;
        float sx1;
        float sx2;
        float sx3;
        float sx4;
        float sdy1;
        float sy1;
        float sy2;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        midY = cy / 2;
        hd4 = cy / 4;
        midX = cx / 2;
        adj1 = this.adjustments[0];
        adj2 = this.adjustments[1];
        a = this.clamp(0.0f, adj1, 50000.0f);
        swd2 = adj2 * (float)midX / 100000.0f;
        dx1 = this.scaledCos(swd2, 1800000.0f);
        // outer points
        x1 = (float)midX + 0.0f - dx1;
        x2 = dx1 + (float)midX - 0.0f;
        // y2 is the height of the lower side tips; the upper side tips use hd4.
        y2 = (float)(midY + hd4 + 0);
        // inner points
        iwd2 = swd2 * a / 50000.0f;
        sdx2 = 1.0f * iwd2 / 2.0f;
        sx1 = (float)midX + 0.0f - iwd2;
        sx2 = (float)midX + 0.0f - sdx2;
        sx3 = sdx2 + (float)midX - 0.0f;
        sx4 = iwd2 + (float)midX - 0.0f;
        // The vertical inner offset scales midY by a/50000 directly rather than an adjusted
        // height.
        sdy1 = this.scaledSin(a * (float)midY / 50000.0f, 3600000.0f);
        sy1 = (float)midY + 0.0f - sdy1;
        sy2 = sdy1 + (float)midY - 0.0f;
        this.textRect.set((int)sx1, (int)sy1, (int)sx4, (int)sy2);
        this.textRect.offset(this.rect.left, this.rect.top);
        this.pathBuilder.moveTo(x1, (float)hd4);
        this.pathBuilder.lineTo(sx2, sy1);
        this.pathBuilder.lineTo((float)midX, 0.0f);
        this.pathBuilder.lineTo(sx3, sy1);
        this.pathBuilder.lineTo(x2, (float)hd4);
        this.pathBuilder.lineTo(sx4, (float)midY);
        this.pathBuilder.lineTo(x2, y2);
        this.pathBuilder.lineTo(sx3, sy2);
        this.pathBuilder.lineTo((float)midX, (float)cy);
        this.pathBuilder.lineTo(sx2, sy2);
        this.pathBuilder.lineTo(x1, y2);
        this.pathBuilder.lineTo(sx1, (float)midY);
        this.pathBuilder.close();
        Path p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // Returns the defaults for both adjustments; any other index throws with the index as the
        // message.
        switch (n) {
            case 0:
                return 28868;
            case 1:
                return 115470;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

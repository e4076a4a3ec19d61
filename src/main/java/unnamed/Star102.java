/*
 * Draws a five-pointed star as one closed path of ten vertices that alternate between outer tips
 * and inner notches. Three adjustments set the inner radius ratio and the outer horizontal and
 * vertical radii, as shares of the half width and half height. The star is centered at midX
 * horizontally and at shd2 vertically, so its top tip touches y=0. The text box spans inner
 * points, and everything is shifted by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star102 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final void computePaths() {
        float adj1, adj2, adj3;
        int cx;
        int cy;
        int midX;
        int midY;
        float a;
        float swd2;
        float shd2;
        float dx1;
        float dx2;
        float dy1;
        float dy2;
        float x1;
        float x2;
        float x3;
        float x4;
        float y1;
        float y2;
        float iwd2;
        float ihd2;
        float sdx1;
        float sdx2;
        float sdy1;
        float sdy2;
        float sx1;
        float sx4;
        float sy1;
        float sy2;
        float sy3;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        midY = cy / 2;
        midX = cx / 2;
        adj1 = this.adjustments[0];
        adj2 = this.adjustments[1];
        adj3 = this.adjustments[2];
        a = this.clamp(0.0f, adj1, 50000.0f);
        // swd2 and shd2 are the outer radii. With cx=200 and the default adj2 of 105146, swd2 =
        // 105.146.
        swd2 = adj2 * (float)midX / 100000.0f;
        shd2 = (float)midY * adj3 / 100000.0f;
        dx1 = this.scaledCos(swd2, 1080000.0f);
        dx2 = this.scaledCos(swd2, 18360000.0f);
        dy1 = this.scaledSin(shd2, 1080000.0f);
        dy2 = this.scaledSin(shd2, 18360000.0f);
        // outer points
        x1 = (float)midX + 0.0f - dx1;
        x2 = (float)midX + 0.0f - dx2;
        x3 = dx2 + (float)midX - 0.0f;
        x4 = dx1 + (float)midX - 0.0f;
        // Outer y values are measured from shd2, the vertical center, not from midY.
        y1 = 0.0f + shd2 - dy1;
        y2 = 0.0f + shd2 - dy2;
        // inner points
        iwd2 = swd2 * a / 50000.0f;
        ihd2 = a * shd2 / 50000.0f;
        sdx1 = this.scaledCos(iwd2, 20520000.0f);
        sdx2 = this.scaledCos(iwd2, 3240000.0f);
        sdy1 = this.scaledSin(ihd2, 3240000.0f);
        sdy2 = this.scaledSin(ihd2, 20520000.0f);
        sx1 = (float)midX + 0.0f - sdx1;
        sx4 = sdx1 + (float)midX - 0.0f;
        sy1 = 0.0f + shd2 - sdy1;
        sy2 = 0.0f + shd2 - sdy2;
        // sy3 is the bottom inner notch, straight below the center at distance ihd2, and it is
        // also the text box's bottom edge.
        sy3 = shd2 + ihd2 - 0.0f;
        this.textRect.set((int)sx1, (int)sy1, (int)sx4, (int)sy3);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Vertices go clockwise from the upper-left tip (x1, y1), each tip followed by the notch
        // after it; the top tip is (midX, 0).
        this.pathBuilder.moveTo(x1, y1);
        this.pathBuilder.lineTo((float)midX + 0.0f - sdx2, sy1);
        this.pathBuilder.lineTo((float)midX, 0.0f);
        this.pathBuilder.lineTo(sdx2 + (float)midX - 0.0f, sy1);
        this.pathBuilder.lineTo(x4, y1);
        this.pathBuilder.lineTo(sx4, sy2);
        this.pathBuilder.lineTo(x3, y2);
        this.pathBuilder.lineTo((float)midX, sy3);
        this.pathBuilder.lineTo(x2, y2);
        this.pathBuilder.lineTo(sx1, sy2);
        this.pathBuilder.close();
        Path p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // Returns the defaults for the three adjustments; any other index throws with the index as
        // the message.
        switch (n) {
            case 0:
                return 19098;
            case 1:
                return 105146;
            case 2:
                return 110557;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

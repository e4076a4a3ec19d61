/*
 * Draws a seven-pointed star as one closed path of fourteen vertices that alternate between outer
 * tips and inner notches. Three adjustments set the inner radius ratio and the outer horizontal
 * and vertical radii. Every point is the center (midX, shd2) plus one of a few fixed per-100000
 * factors times a radius, with no trig calls. The top tip lands on (midX, 0), and the text box
 * spans inner points; both are shifted by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star14 extends TrigShapeGeometry {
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
        float dx3;
        float x1;
        float x2;
        float x3;
        float x4;
        float x5;
        float x6;
        float y1;
        float y2;
        float y3;
        float iwd2;
        float ihd2;
        float sdx1;
        float sdx2;
        float sdx3;
        float sx1;
        float sx2;
        float sx3;
        float sx4;
        float sx5;
        float sx6;
        float sy1;
        float sy2;
        float sy3;
        float sy4;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        midY = cy / 2;
        midX = cx / 2;
        adj1 = this.adjustments[0];
        adj2 = this.adjustments[1];
        adj3 = this.adjustments[2];
        a = this.clamp(0.0f, adj1, 50000.0f);
        swd2 = adj2 * (float)midX / 100000.0f;
        shd2 = (float)midY * adj3 / 100000.0f;
        // outer points
        dx1 = 97493.0f * swd2 / 100000.0f;
        dx2 = 78183.0f * swd2 / 100000.0f;
        dx3 = 43388.0f * swd2 / 100000.0f;
        x1 = (float)midX + 0.0f - dx1;
        x2 = (float)midX + 0.0f - dx2;
        x3 = (float)midX + 0.0f - dx3;
        x4 = dx3 + (float)midX - 0.0f;
        x5 = dx2 + (float)midX - 0.0f;
        x6 = dx1 + (float)midX - 0.0f;
        // y1 lies above the center shd2, while y2 and y3 lie below it; the lowest pair of tips is
        // at y3.
        y1 = 0.0f + shd2 - 62349.0f * shd2 / 100000.0f;
        y2 = 22252.0f * shd2 / 100000.0f + shd2 - 0.0f;
        y3 = 90097.0f * shd2 / 100000.0f + shd2 - 0.0f;
        // inner points
        iwd2 = swd2 * a / 50000.0f;
        ihd2 = a * shd2 / 50000.0f;
        sdx1 = 97493.0f * iwd2 / 100000.0f;
        sdx2 = 78183.0f * iwd2 / 100000.0f;
        sdx3 = iwd2 * 43388.0f / 100000.0f;
        sx1 = (float)midX + 0.0f - sdx1;
        sx2 = (float)midX + 0.0f - sdx2;
        sx3 = (float)midX + 0.0f - sdx3;
        sx4 = sdx3 + (float)midX - 0.0f;
        sx5 = sdx2 + (float)midX - 0.0f;
        sx6 = sdx1 + (float)midX - 0.0f;
        sy1 = 0.0f + shd2 - 90097.0f * ihd2 / 100000.0f;
        sy2 = 0.0f + shd2 - 22252.0f * ihd2 / 100000.0f;
        sy3 = 62349.0f * ihd2 / 100000.0f + shd2 - 0.0f;
        sy4 = shd2 + ihd2 - 0.0f;
        // The text box runs from the second inner column to the fifth, and from the top notches
        // down to the lower side notches, so it covers less than the full inner ring.
        this.textRect.set((int)sx2, (int)sy1, (int)sx5, (int)sy3);
        this.textRect.offset(this.rect.left, this.rect.top);
        // The path starts at the left tip (x1, y2) and goes clockwise, alternating tip and notch.
        this.pathBuilder.moveTo(x1, y2);
        this.pathBuilder.lineTo(sx1, sy2);
        this.pathBuilder.lineTo(x2, y1);
        this.pathBuilder.lineTo(sx3, sy1);
        this.pathBuilder.lineTo((float)midX, 0.0f);
        this.pathBuilder.lineTo(sx4, sy1);
        this.pathBuilder.lineTo(x5, y1);
        this.pathBuilder.lineTo(sx6, sy2);
        this.pathBuilder.lineTo(x6, y2);
        this.pathBuilder.lineTo(sx5, sy3);
        this.pathBuilder.lineTo(x4, y3);
        this.pathBuilder.lineTo((float)midX, sy4);
        this.pathBuilder.lineTo(x3, y3);
        this.pathBuilder.lineTo(sx2, sy3);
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
                return 34601;
            case 1:
                return 102572;
            case 2:
                return 105210;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

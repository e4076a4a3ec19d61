/*
 * Draws one closed outline: a curved band that leaves the bottom-left corner, bends up to the
 * right and ends in an arrowhead whose point lies on the right edge. The first adjustment sets the
 * band's thickness as a share of the height, and the second sets the head's length as a share of
 * the shorter side. The text box is the whole rect, offset together with the path.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Teardrop2 extends TrigShapeGeometry {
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
        float adj1, adj2, adj1a;
        int cx;
        int cy;
        int cor;
        int dx6, dx8, dx4, dx6a;
        float thickness;
        float headX;
        float headY;
        float tipInset;
        float baseInset;
        float lowerY;
        float lowerX;
        float lowerTipY;
        float tipY;
        float upperCtrlY;
        float lowerCtrlY;
        cx = this.rect.width();
        cy = this.rect.height();
        // cor is the shorter side and is used as a divisor below; a zero width or height leaves
        // the head length at zero instead.
        cor = Math.min(cx, cy);
        dx6 = cor / 6;
        dx8 = cy / 6;
        dx4 = cx / 4;
        dx6a = cx / 6;
        adj1 = this.adjustments[0];
        adj2 = this.adjustments[1];
        // Thickness is bounded below at 1, not 0. The head length limit is 70000 times cx/cor in
        // integer math, which is 140000 for cx=200, cy=100.
        adj1a = this.clamp(1.0f, adj1, 75000.0f);
        adj2 = this.clamp(0.0f, adj2, cor == 0 ? 0 : 70000 * cx / cor);
        // Example with cx=200, cy=100 and the defaults: cor is 100, dx6 and dx8 are 16, dx4 is 50,
        // dx6a is 33, thickness is 25, headX = 200 - 16.667 = 183.33, headY is 16, lowerY is 41
        // and lowerTipY is 57.
        thickness = adj1a * (float)cy / 100000.0f;
        headX = (float)cx + 0.0f - (float)cor * adj2 / 100000.0f;
        headY = (float)(dx6 + 0 + 0);
        tipInset = this.tanScale((float)dx6, 385714.0f);
        baseInset = this.tanScale(thickness, 385714.0f);
        lowerY = thickness + headY - 0.0f;
        lowerX = baseInset + headX - 0.0f;
        lowerTipY = (float)dx6 + lowerY - 0.0f;
        // tipY is half of lowerTipY minus cy/20 in integer math, which gives 28.5 - 5 = 23.5 in
        // the example.
        tipY = (0.0f + lowerTipY - 0.0f) * 1.0f / 2.0f + 0.0f - cy * 1 / 20;
        // These are the curve control heights: the upper one is 2*dx8 (32 in the example), and the
        // lower one is dx8/2 in integer math plus lowerY (8 + 41 = 49).
        upperCtrlY = (float)(dx8 * 1 / 1) + dx8 - 0.0f;
        lowerCtrlY = dx8 * 1 / 2 + lowerY - 0.0f;
        this.textRect.set(0, 0, cx, cy);
        this.textRect.offset(this.rect.left, this.rect.top);
        // The path goes up the upper curve to (headX, headY), then to (headX - tipInset, 0) on the
        // top edge, to the point (cx, tipY), back through the two lower head points and down the
        // lower curve to the start.
        this.pathBuilder.moveTo(0.0f, (float)cy);
        this.pathBuilder.quadTo((float)dx6a, upperCtrlY, headX, headY);
        this.pathBuilder.lineTo(0.0f + headX - tipInset, 0.0f);
        this.pathBuilder.lineTo((float)cx, tipY);
        this.pathBuilder.lineTo(tipInset + lowerX - 0.0f, lowerTipY);
        this.pathBuilder.lineTo(lowerX, lowerY);
        this.pathBuilder.quadTo((float)dx4, lowerCtrlY, 0.0f, (float)cy);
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
                return 25000;
            case 1:
                return 16667;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

/*
 * Builds one fill path from three closed pieces: two thin bars at the left and an arrow on the
 * right. The first adjustment sets the band's thickness as a share of the height, and the second
 * sets the arrowhead's length as a share of the shorter side. The text box runs from the start of
 * the arrow body to where the head's slanted edges meet the band. Both the text box and the path
 * are shifted by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Ribbon extends TrigShapeGeometry {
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
        float adj1, adj2, maxAdj2;
        int cx;
        int cy;
        int cor;
        int dx8;
        int dx6;
        int dx2;
        int midY;
        float headLength;
        float halfThickness;
        float ox0;
        float ox1;
        float ox3;
        float oy1;
        float oy2;
        cx = this.rect.width();
        cy = this.rect.height();
        // cor is the shorter side and is used as the divisor below, so an empty rect with zero
        // width or height gets no head length limit instead of dividing by zero.
        cor = Math.min(cx, cy);
        // The names do not match all the divisors: dx8 is cor/8, dx6 is cor/16, dx2 is cor/32.
        dx8 = cor / 8;
        dx6 = cor / 16;
        dx2 = cor / 32;
        midY = cy / 2;
        adj1 = this.adjustments[0];
        adj2 = this.adjustments[1];
        // maxAdj2 lets the head take at most 84375/100000 of the width. For cx=200 and cy=100 it
        // is 168750, which caps headLength at 168.75.
        maxAdj2 = cor == 0 ? 0 : 84375 * cx / cor;
        adj1 = this.clamp(0.0f, adj1, 100000.0f);
        adj2 = this.clamp(0.0f, adj2, maxAdj2);
        // Worked example with cx=200, cy=100 and both adjustments at 50000: ox0 = 500/32 = 15 in
        // integer math, headLength is 50, ox1 is 150, halfThickness is 25 so oy1 is 25 and oy2 is
        // 75, and ox3 = 200 - 50*25/50 = 175.
        ox0 = 0.0f + cor * 5 / 32;
        headLength = cor * adj2 / 100000.0f;
        ox1 = (float)cx + 0.0f - headLength;
        halfThickness = adj1 * cy / 200000.0f;
        oy1 = (float)midY + 0.0f - halfThickness;
        oy2 = (float)midY + halfThickness - 0.0f;
        // ox3 pulls the text box's right edge back along the head's slope by the head length times
        // the band's share of the half height.
        ox3 = (float)cx + 0.0f - headLength * halfThickness / (float)midY;
        this.textRect.set((int)ox0, (int)oy1, (int)ox3, (int)oy2);
        this.textRect.offset(this.rect.left, this.rect.top);
        // two stripes, then the arrow
        this.pathBuilder.moveTo(0.0f, oy1);
        // With the example sizes the bars cover x 0..3 and 6..12, and the arrow body starts at 15.
        this.pathBuilder.lineTo((float)dx2 + 0.0f, oy1);
        this.pathBuilder.lineTo((float)dx2 + 0.0f, oy2);
        this.pathBuilder.lineTo(0.0f, oy2);
        this.pathBuilder.close();
        this.pathBuilder.moveTo((float)dx6 + 0.0f, oy1);
        this.pathBuilder.lineTo((float)dx8 + 0.0f, oy1);
        this.pathBuilder.lineTo((float)dx8 + 0.0f, oy2);
        this.pathBuilder.lineTo((float)dx6 + 0.0f, oy2);
        this.pathBuilder.close();
        this.pathBuilder.moveTo(ox0, oy1);
        this.pathBuilder.lineTo(ox1, oy1);
        this.pathBuilder.lineTo(ox1, 0.0f);
        this.pathBuilder.lineTo((float)cx, (float)midY);
        this.pathBuilder.lineTo(ox1, (float)cy);
        this.pathBuilder.lineTo(ox1, oy2);
        this.pathBuilder.lineTo(ox0, oy2);
        this.pathBuilder.close();
        Path p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // Returns the defaults for the two adjustments read in computePaths; any other index
        // throws with the index as the message.
        switch (n) {
            case 0:
                return 50000;
            case 1:
                return 50000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

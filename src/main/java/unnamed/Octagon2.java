/*
 * Builds a single closed eight-sided outline inside the shape's rect from one adjustment that sets
 * how far the slanted corners cut in, and places the text box on those inner corner points.
 * computePaths works in local coordinates from (0,0), then shifts both the path and the text box
 * by the rect's top-left corner so they stay aligned.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Octagon2 extends TrigShapeGeometry {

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
        int cx;
        int cy;
        int wd2;
        int hd2;
        float adj;
        float l;
        float t;
        float r;
        float b;
        float dx;
        float dy;
        Path p0;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        wd2 = cx / 2;
        hd2 = cy / 2;
        // The adjustment is bounded to 0..50000 and read as a fraction of the half sizes. The
        // default 12500 gives radius arguments of a quarter of wd2 and hd2, and 0 puts every
        // corner point at the center.
        adj = this.clamp(0.0f, this.adjustments[0], 50000.0f);
        dx = this.scaledCos((float)wd2 * adj / 50000.0f, 2700000.0f);
        dy = this.scaledSin(adj * (float)hd2 / 50000.0f, 2700000.0f);
        l = (float)wd2 + 0.0f - dx;
        r = (float)wd2 + dx - 0.0f;
        t = (float)hd2 + 0.0f - dy;
        b = (float)hd2 + dy - 0.0f;
        this.textRect.set((int)l, (int)t, (int)r, (int)b);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Vertices run from the left midpoint through the top, right and bottom midpoints,
        // alternating with the corner points (l,t), (r,t), (r,b) and (l,b).
        this.pathBuilder.moveTo(0.0f, (float)hd2);
        this.pathBuilder.lineTo(l, t);
        this.pathBuilder.lineTo((float)wd2, 0.0f);
        this.pathBuilder.lineTo(r, t);
        this.pathBuilder.lineTo((float)cx, (float)hd2);
        this.pathBuilder.lineTo(r, b);
        this.pathBuilder.lineTo((float)wd2, (float)cy);
        this.pathBuilder.lineTo(l, b);
        this.pathBuilder.close();
        p0 = this.pathBuilder.build();
        p0.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = p0;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
    }

    @Override
    protected final int getDefaultAdjust(int n) {
        // Returns the default for the one adjustment that computePaths reads; any other index
        // throws with the index as the message.
        switch (n) {
            case 0:
                return 12500;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

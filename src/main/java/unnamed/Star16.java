/*
 * Draws an eight-pointed star as one closed path of sixteen vertices from a single adjustment: the
 * inner radius as a share of the half sizes. The outer tips are the four edge midpoints plus four
 * diagonal points from scaledCos and scaledSin of the full half sizes. The inner notches use the
 * fixed factors 92388 and 38268 per 100000. The text box spans the outermost inner points and,
 * like the path, is shifted by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star16 extends TrigShapeGeometry {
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
        float s;
        int cx;
        int cy;
        int midX;
        int midY;
        float dx;
        float dy;
        float ix1;
        float iy1;
        float ix2;
        float iy2;
        float left;
        float right;
        float top;
        float bot;
        float l1;
        float l2;
        float r2;
        float r1;
        float t1;
        float t2;
        float b2;
        float b1;
        cx = this.rect.width();
        cy = this.rect.height();
        Math.min(cx, cy);
        midX = cx / 2;
        midY = cy / 2;
        // s is bounded to 0..50000 and read against 50000, so the default 37500 gives inner radii
        // of three quarters of midX and midY.
        s = this.clamp(0.0f, this.adjustments[0], 50000.0f);
        dx = this.scaledCos((float)midX, 2700000.0f);
        left = (float)midX + 0.0f - dx;
        right = (float)midX + dx - 0.0f;
        dy = this.scaledSin((float)midY, 2700000.0f);
        top = (float)midY + 0.0f - dy;
        bot = (float)midY + dy - 0.0f;
        // Example with cx=200: the inner radius is 75, ix1 is about 69.29 and ix2 about 28.70.
        // That makes l1 about 30.71, l2 about 71.30, r2 about 128.70 and r1 about 169.29.
        ix1 = 92388.0f * ((float)midX * s / 50000.0f) / 100000.0f;
        iy1 = 92388.0f * ((float)midY * s / 50000.0f) / 100000.0f;
        ix2 = 38268.0f * ((float)midX * s / 50000.0f) / 100000.0f;
        iy2 = 38268.0f * ((float)midY * s / 50000.0f) / 100000.0f;
        l1 = (float)midX + 0.0f - ix1;
        l2 = (float)midX + 0.0f - ix2;
        r2 = (float)midX + ix2 - 0.0f;
        r1 = (float)midX + ix1 - 0.0f;
        t1 = (float)midY + 0.0f - iy1;
        t2 = (float)midY + 0.0f - iy2;
        b2 = (float)midY + iy2 - 0.0f;
        b1 = (float)midY + iy1 - 0.0f;
        this.textRect.set((int)l1, (int)t1, (int)r1, (int)b1);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Vertices start at the left midpoint and go clockwise, each outer tip followed by an
        // inner notch.
        this.pathBuilder.moveTo(0.0f, (float)midY);
        this.pathBuilder.lineTo(l1, t2);
        this.pathBuilder.lineTo(left, top);
        this.pathBuilder.lineTo(l2, t1);
        this.pathBuilder.lineTo((float)midX, 0.0f);
        this.pathBuilder.lineTo(r2, t1);
        this.pathBuilder.lineTo(right, top);
        this.pathBuilder.lineTo(r1, t2);
        this.pathBuilder.lineTo((float)cx, (float)midY);
        this.pathBuilder.lineTo(r1, b2);
        this.pathBuilder.lineTo(right, bot);
        this.pathBuilder.lineTo(r2, b1);
        this.pathBuilder.lineTo((float)midX, (float)cy);
        this.pathBuilder.lineTo(l2, b1);
        this.pathBuilder.lineTo(left, bot);
        this.pathBuilder.lineTo(l1, b2);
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
                return 37500;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }
}

/*
 * Builds a closed wedge of the ellipse with radii wd2 and hd2 centered in the box. The path starts
 * at an offset from the center for the start angle, arcs from stAng through a positive sweep mod,
 * then draws a line back to the center and closes. Both angles are clamped to [0, 21600000].
 * textRect does not depend on the adjustments: it is the box between the center minus and plus the
 * scaled cos and sin of wd2 and hd2 at angle 2700000.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Pie extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Pie() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 2;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch(i) {
            case 0: return 0;
            case 1: return 16200000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        int hd2 = h/2;
        int wd2 = w/2;
        
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float stAng = clamp(0.0f, adj1, 21600000f);
        float enAng = clamp(0.0f, adj2, 21600000f);
        float swAng = enAng + 0 - stAng;
        // When enAng is not past stAng, 21600000 is added so the sweep is always positive. The
        // defaults 0 and 16200000 give mod = 16200000. A start of 16200000 and an end of 0 give
        // -16200000 + 21600000 = 5400000. Equal angles give a sweep of 21600000.
        float mod = (swAng > 0 ? swAng : swAng + 21600000f - 0);
        float wt1 = scaledSin(wd2, stAng);
        float ht1 = scaledCos(hd2, stAng);
        // dx1 and dy1 are the start point's offset from the center, derived from wt1 and ht1 at
        // stAng. Only these start values feed the path.
        float dx1 = cosOfRatio(wd2, ht1, wt1);
        float dy1 = sinOfRatio(hd2, ht1, wt1);
        float wt2 = scaledSin(wd2, enAng);
        float ht2 = scaledCos(hd2, enAng);
        cosOfRatio(wd2, ht2, wt2);
        sinOfRatio(hd2, ht2, wt2);
        float x1 = 0f + dx1;
        float y1 = 0f + dy1;
        float dx = scaledCos(wd2, 2700000f);
        float dy = scaledSin(hd2, 2700000f);
        float x7 = wd2 + dx - 0f;
        float y7 = hd2 + dy - 0f;
        float x9 = 0 + wd2 - dx;
        float y9 = 0 + hd2 - dy;
        
        textRect.set((int)x9, (int)y9, (int)x7, (int)y7);
        textRect.offset(rect.left, rect.top);
        // The first point is the center plus (x1, y1), so the arc starts from the start-angle
        // point and not from a box corner.
        pathBuilder.moveTo(wd2 + x1 - 0f, hd2 + y1 - 0f);
        pathBuilder.arcTo(wd2, hd2, stAng, mod);
        pathBuilder.lineTo(wd2, hd2);
        pathBuilder.close();
        Path p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[0] = p;
        stroked[0] = true;
        pathModes[0] = 0;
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

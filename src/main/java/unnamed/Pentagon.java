/*
 * Builds a closed five-point outline: an apex at (wd2, 0), two upper points mirrored around wd2,
 * and two lower points mirrored around wd2. The horizontal and vertical reach, dx0 and dy0, come
 * from the two adjustments scaled by wd2 and hd2. The point offsets come from scaledCos and
 * scaledSin of dx0 and dy0 at two fixed angles, and dy0 acts as the vertical reference: top = dy0
 * - dy7 and y8 = dy0 - dy8. textRect spans between the lower points x8 and x7, and everything is
 * shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Pentagon extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Pentagon() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 2;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch(i) {
            case 0: return 105146;
            case 1: return 110557;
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
        // Adjustments are 100000ths of the half-sizes. For example, w = 200 with the default
        // 105146 gives dx0 = 105.146, which is slightly more than wd2.
        float dx0 = adj1 * wd2 / 100000f;
        float dy0 = adj2 * hd2 / 100000f;
        float dx7 = scaledCos(dx0, 1.080000E6f);
        float dx8 = scaledCos(dx0, 1.836000E7f);
        float dy7 = scaledSin(dy0, 1.080000E6f);
        float dy8 = scaledSin(dy0, 1.836000E7f);
        float x8 = 0 + wd2 - dx8;
        float x7 = wd2 + dx8 - 0f;
        float top = 0 + dy0 - dy7;
        float y8 = 0 + dy0 - dy8;
        float left = 0 + wd2 - dx7;
        float right = 0 + wd2 + dx7 - 0f;
        
        // The top of textRect is the upper points' y value, top, scaled by dx8 / dx7. This is the
        // ratio of the lower points' horizontal offset to the upper points' offset.
        textRect.set((int)x8, (int)(dx8 * top / dx7), (int)x7, (int)y8);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(left, top);
        pathBuilder.lineTo(wd2, 0f);
        pathBuilder.lineTo(right, top);
        pathBuilder.lineTo(x7, y8);
        pathBuilder.lineTo(x8, y8);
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

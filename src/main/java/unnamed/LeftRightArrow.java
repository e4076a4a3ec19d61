/*
 * Builds one closed double-headed arrow outline and stores it, shifted by the rect origin, in
 * paths[0]. The first adjustment sets the shaft thickness as a fraction of h. The second sets the
 * head length dh as a fraction of s, with the head starting at x2 = w - dh. The left end is a
 * notch that points in to (x3, hd2), and textRect spans the shaft between the notch point and its
 * mirror x4.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class LeftRightArrow extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public LeftRightArrow() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 2;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch(i) {
            case 0:
            case 1:
                return 50000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        int hd2 = h / 2;
        
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        // maxAdj2 lets the head grow to the full width, because s*maxAdj2/100000 is about w. The
        // value is computed in int arithmetic, so the quotient is truncated, and s == 0 falls back
        // to 100000. For example, w = 400 and h = 100 give maxAdj2 = 400000.
        float maxAdj2 = s == 0 ? 100000 : 100000 * w / s;
        float a1 = clamp(0.0f, adj1, 100000f);
        float a2 = clamp(0.0f, adj2, maxAdj2);
        float dh = s * a2 / 100000f;
        float x2 = 0 + w - dh;
        float dy1 = a1 * h / 200000f;
        float y1 = hd2 - dy1;
        float y2 = hd2 + dy1;
        // x3 is the notch depth, dy1 scaled by dh / hd2. For example, h = 100, a1 = 50000 and s =
        // 100 with a2 = 50000 give dy1 = 25 and dh = 50, so x3 = 25 * 50 / 50 = 25.
        float x3 = dy1 * dh / hd2;
        float x4 = 0 + w - x3;
        
        textRect.set((int)x3, (int)y1, (int)x4, (int)y2);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, y1);
        pathBuilder.lineTo(x2, y1);
        pathBuilder.lineTo(x2, 0f);
        pathBuilder.lineTo(w, hd2);
        pathBuilder.lineTo(x2, h);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(0f, y2);
        pathBuilder.lineTo(x3, hd2);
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

/*
 * Builds a closed four-point outline: the bottom-left corner, a top point x1 in from the left, the
 * top-right corner, and a bottom point x2 that is x1 in from the right. a is clamped to [0,
 * maxAdj]. textRect's left edge, top and bottom inset, and right edge all grow with a / maxAdj.
 * Both textRect and the path are shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Trapezoid2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Trapezoid2() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
            case 0:
                return 25000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        int wd2 = w / 2;
        float adj = adjustments[0];
        // The cap lets x1 reach w. In int arithmetic maxAdj is never below 100000, which keeps a /
        // maxAdj defined, and s == 0 falls back to 100000.
        float maxAdj = s == 0 ? 100000 : 100000 * w / s;
        float a = clamp(0.0f, adj, maxAdj);
        float x1 = 0 + s * a / 100000f;
        float x2 = 0 + w - x1;
        float dx2 = wd2 * a / maxAdj;
        float x3 = 0 + dx2;
        // h5 = (5*a/maxAdj + 1) / 12, so it ranges from 1/12 at a = 0 to 1/2 at a = maxAdj. For
        // example, w = h = 100 and a = 25000 give h5 = 0.1875 and textRect (12, 18, 81, 81) after
        // truncation.
        float h4 = (5 * a/maxAdj) + 1;
        float h5 = h4 / 12;
        float x4 = 0 + w - w * h5 / 1.0f;
        float dy1 = h5 * h;
        float y1 = 0 + dy1;
        float y2 = 0 + h - dy1;
        
        textRect.set((int)x3, (int)y1, (int)x4, (int)y2);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, h);
        pathBuilder.lineTo(x1, 0f);
        pathBuilder.lineTo(w, 0f);
        pathBuilder.lineTo(x2, h);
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

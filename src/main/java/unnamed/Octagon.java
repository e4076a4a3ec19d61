/*
 * Builds a stroked octagon by cutting off each corner of the rect with a diagonal. Each cut is x1
 * = y1 = s*a/100000 along both edges. a is clamped to [0, 50000], so two cuts on the shorter side
 * never overlap. textRect is inset by half the cut, dd4, on every side, and both the rect and the
 * path are shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Octagon extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    public Octagon() {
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
                return 29289;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        
        float adj1 = adjustments[0];
        float a = clamp(0.0f, adj1, 50000.0f);
        // For example, w = 300, h = 200 and the default a = 29289 give s = 200 and x1 = 58.578.
        // The top edge then runs from 58.578 to 241.422, and textRect is inset by 29.289.
        float x1 = 0 + s * a / 100000f;
        float x2 = x1;
        float x3 = 0 + w - x2;
        float x4 = 0 + w;
        float y1 = 0 + s * a / 100000f;
        float y2 = y1;
        float y3 = 0 + h - y2;
        float y4 = 0 + h;
        float dd4 = 1.0f * x1 / 2f;
        float x5 = 0 + dd4;
        float x6 = 0 + w -dd4;
        float y5 = 0 + dd4;
        float y6 = 0 + h - dd4;
        
        textRect.set((int)x5, (int)y5, (int)x6, (int)y6);
        textRect.offset(rect.left, rect.top);
        
        pathBuilder.moveTo(0f, y1);
        pathBuilder.lineTo(x1, 0f);
        pathBuilder.lineTo(x3, 0f);
        pathBuilder.lineTo(x4, y1);
        pathBuilder.lineTo(x4, y3);
        pathBuilder.lineTo(x3, y4);
        pathBuilder.lineTo(x2, y4);
        pathBuilder.lineTo(0f, y3);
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

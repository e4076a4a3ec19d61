/*
 * Builds a 12-point plus-sign outline by cutting the same square notch, of size x1 = y1 =
 * s*a/100000, out of each corner of the box. a is clamped to [0, 50000], so the notches at most
 * meet in the middle of the shorter side. textRect covers the bar that runs along the longer side.
 * Both textRect and the path are shifted by the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Plus2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Plus2() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }
    
    @Override
    protected final int getDefaultAdjust(int i) {
        switch(i) {
            case 0: return 25000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }
    
    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        
        float a = clamp(0.0f, adjustments[0], 50000.0f);
        float x1 = 0 + s * a / 100000f;
        float y1 = x1;
        float x2 = 0 + w - x1;
        float y2 = 0 + h - y1;
        // If w > h, textRect is the horizontal bar: the full width between y1 and y2. Otherwise,
        // including when w == h, it is the vertical bar: the full height between x1 and x2. For
        // example, w = 300, h = 200 and a = 25000 give x1 = 50 and textRect (0, 50, 300, 150).
        float ss = (w + 0 - h > 0f ? 0f : x1);
        float ss2 = (w + 0 - h > 0f ? w : x2);
        float ss3 = (w + 0 - h > 0f ? y1 : 0f);
        float ss4 = (w + 0 - h > 0f ? y2 : h);
        
        textRect.set((int)ss, (int)ss3, (int)ss2, (int)ss4);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, y1);
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x1, 0f);
        pathBuilder.lineTo(x2, 0f);
        pathBuilder.lineTo(x2, y1);
        pathBuilder.lineTo(w, y1);
        pathBuilder.lineTo(w, y2);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(x2, h);
        pathBuilder.lineTo(x1, h);
        pathBuilder.lineTo(x1, y2);
        pathBuilder.lineTo(0f, y2);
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

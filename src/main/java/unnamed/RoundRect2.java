/*
 * Builds a rectangle whose four corners are rounded with radius sposh = s*a/100000. a is clamped
 * to [0, 50000], so the radius is at most half the shorter side and opposite arcs can just meet.
 * Each straight edge ends where an arc with a negative sweep of 5400000 turns the corner. The
 * start angles step through 5400000, 10800000, 16200000 and 0. textRect is inset by snwd2 on every
 * side.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundRect2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    public RoundRect2() {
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
                return 16667;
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
        float sposh = s * a / 100000f;
        // snwd2 is 0.70711 times the radius. For example, s = 120 and the default a = 16667 give
        // sposh ≈ 20.0 and snwd2 ≈ 14.14.
        float snwd2 = 70711.0f * sposh / 100000f;
        
        float x2 = 0 + snwd2;
        float y2 = 0 + snwd2;
        float x3 = 0 + w - snwd2;
        float y3 = 0 + h - snwd2;
        float x4 = 0 + w;
        float y4 = 0 + h;
        float x5 = 0 + sposh;
        float y5 = 0 + sposh;
        float x6 = 0 + w - sposh;
        float y6 = 0 + h - sposh;
        
        textRect.set((int)x2, (int)y2, (int)x3, (int)y3);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, y5);
        // The path starts on the left edge at y5, one radius below the top, so the first arc turns
        // the top-left corner before the line along the top.
        pathBuilder.arcTo(sposh, sposh, 5400000f, -5400000f);
        pathBuilder.lineTo(x6, 0f);
        pathBuilder.arcTo(sposh, sposh, 10800000f, -5400000f);
        pathBuilder.lineTo(x4, y6);
        pathBuilder.arcTo(sposh, sposh, 16200000f, -5400000f);
        pathBuilder.lineTo(x5, y4);
        pathBuilder.arcTo(sposh, sposh, 0f, -5400000f);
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

/*
 * Builds one closed, stroked outline from the bounding rect and stores it in paths[0], shifted by
 * rect.left and rect.top. The outline starts at the bottom-left, arcs with radii w and h from
 * angle 10800000 through a sweep of 5400000, then runs a line to the bottom-right and closes.
 * textRect takes its left and top from scaledCos and scaledSin of a fixed angle added to w and h,
 * and its right and bottom from w and h.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Chord2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Chord2() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // The shape has no adjustments, so every index is out of range and every call throws.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        
        float iang = 13500000f;
        
        float x1 = scaledCos(w, iang);
        float dy1 = scaledSin(h, iang);
        float x2 = 0 + w + x1 - 0f;
        float y2 = 0 + h + dy1 - 0f;
        
        textRect.set((int)x2, (int)y2, w, h);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, h);
        pathBuilder.arcTo(w, h, 10800000f, 5400000f);
        pathBuilder.lineTo(w, h);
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

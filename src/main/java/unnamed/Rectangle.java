/*
 * Builds one stroked closed path around the whole w-by-h box, visiting the corners top-left,
 * top-right, bottom-right, bottom-left. textRect is set to the same box, and both are shifted by
 * the rect origin.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Rectangle extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public Rectangle() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // There are no adjustments, so any index throws.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        // Text uses the full shape with no inset.
        textRect.set(0, 0, w, h);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, 0f);
        pathBuilder.lineTo(w, 0f);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0f, h);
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

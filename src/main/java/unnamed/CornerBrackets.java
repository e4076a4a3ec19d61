/*
 * Draws four small stroked pieces, one at each corner, stores them in paths[0] to paths[3], and
 * shifts each by rect.left and rect.top. Every piece uses one size, swd20, which is a twentieth of
 * distance3(w, h, 0), and textRect is inset by that amount on all four sides. The one pathBuilder
 * is reused: each piece is started with moveTo, then closed and built before the next piece
 * begins. No field other than pathBuilder keeps state between calls.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CornerBrackets extends TrigShapeGeometry {
    private PathBuilder pathBuilder;
    
    public CornerBrackets() {
        pathBuilder = new PathBuilder();
    }
    
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int s = Math.min(w, h);
        float adj = distance3(w, h, 0f);
        
        float f = 1.0f;
        // f is 1, so swd20 is simply adj / 20. For example, if distance3 returns 400, swd20 is 20,
        // each corner piece reaches 20 units in from its corner, and textRect is inset by 20 on
        // every side.
        float swd20 = adj * f / 20f;
        
        float y1 = 0 + swd20;
        float x1 = 0 + swd20;
        float x2 = 0 + w - swd20;
        float y2 = 0 + h - swd20;
        
        textRect.set((int)y1, (int)x1, (int)x2, (int)y2);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0f, 0f);
        pathBuilder.lineTo(swd20, 0f);
        pathBuilder.arcTo(swd20, swd20, 0f, 5400000f);
        pathBuilder.close();
        Path p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[0] = p;
        // All four pieces are stroked; getPathCount must stay 4 to match paths[0] to paths[3].
        stroked[0] = true;
        pathModes[0] = 0;
        
        // The second piece starts on the left edge at y2, which is swd20 above the bottom, and
        // ends at the bottom-left corner.
        pathBuilder.moveTo(0f, y2);
        pathBuilder.arcTo(swd20, swd20, 16200000f, 5400000f);
        pathBuilder.lineTo(0f, h);
        pathBuilder.close();
        p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[1] = p;
        stroked[1] = true;
        pathModes[1] = 0;
        
        pathBuilder.moveTo(w, 0f);
        pathBuilder.lineTo(w, swd20);
        pathBuilder.arcTo(swd20, swd20, 5400000f, 5400000f);
        pathBuilder.close();
        p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[2] = p;
        stroked[2] = true;
        pathModes[2] = 0;
        
        // The fourth piece starts on the bottom edge at x2, which is swd20 left of the right edge,
        // and ends at the bottom-right corner.
        pathBuilder.moveTo(x2, h);
        pathBuilder.arcTo(swd20, swd20, 10800000f, 5400000f);
        pathBuilder.lineTo(w, h);
        pathBuilder.close();
        p = pathBuilder.build();
        p.offset(rect.left, rect.top);
        paths[3] = p;
        stroked[3] = true;
        pathModes[3] = 0;
    }
    
    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 4;
    }
}

/*
 * Draws four equal squares, one in each corner of the shape's bounds, each as its own closed path.
 * computePaths reads the width and height of the inherited rect and sets the square side to
 * distance3(w, h, 0) divided by 20. It sets textRect to the area inset by that side on every edge
 * and fills paths, stroked and pathModes at indices 0 to 3. Every point is built from a (0,0)
 * origin and then shifted by rect.left and rect.top, so rect must already hold the shape bounds.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery QuadRects.
 *  The path is computed dynamically.
 */
public final class QuadRects extends TrigShapeGeometry {

    /**
     * Reused for all four squares in each computePaths call; each build() result goes into its own
     * paths slot.
     */
    private PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        // With no adjustments, every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        //---------------------------------------------------------
        int h = rect.height();
        int w = rect.width();

        int shortSide = (w < h) ? w : h;

        float cd2 = distance3(w, h, 0);

        // Example: if distance3 returns 200, the side is 10, so with w = 300 and h = 120 the text
        // box runs from (10, 10) to (290, 110) before the offset.
        float x1 = (cd2 * 1.f) / 20.f;
        float x2 = 0 + w - x1;

        // The vertical inset reuses the horizontal one, so the corner squares stay square whatever
        // the aspect ratio.
        float y1 = x1;
        float y2 = 0 + h - y1;
        //---------------------------------------------------------
        
        textRect.set((int)x1, (int)y1, (int)x2, (int)y2);
        textRect.offset(rect.left, rect.top);

        // add top left rect
        pathBuilder.moveTo(0 + 0F, 0 + 0F);
        pathBuilder.lineTo(0 + x1, 0 + 0F);
        pathBuilder.lineTo(0 + x1, 0 + y1);
        pathBuilder.lineTo(0 + 0F, 0 + y1);
        pathBuilder.close();

        Path rect1 = pathBuilder.build();

        rect1.offset(rect.left, rect.top);
        paths[0] = rect1;
        stroked[0] = true;
        pathModes[0] = 0;

        // add bottom left rect
        pathBuilder.moveTo(0 + 0F, 0 + h - y1);
        pathBuilder.lineTo(0 + x1, 0 + h - y1);
        pathBuilder.lineTo(0 + x1, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + h);
        pathBuilder.close();

        Path rect2 = pathBuilder.build();

        rect2.offset(rect.left, rect.top);
        paths[1] = rect2;
        stroked[1] = true;
        pathModes[1] = 0;

        // add top right rect
        pathBuilder.moveTo(0 + w - x1, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + y1);
        pathBuilder.lineTo(0 + w - x1, 0 + y1);
        pathBuilder.close();

        Path rect3 = pathBuilder.build();

        rect3.offset(rect.left, rect.top);
        paths[2] = rect3;
        stroked[2] = true;
        pathModes[2] = 0;

        // add bottom right rect
        pathBuilder.moveTo(0 + w - x1, 0 + h - y1);
        pathBuilder.lineTo(0 + w, 0 + h - y1);
        pathBuilder.lineTo(0 + w, 0 + h);
        pathBuilder.lineTo(0 + w - x1, 0 + h);
        pathBuilder.close();

        Path rect4 = pathBuilder.build();

        rect4.offset(rect.left, rect.top);
        paths[3] = rect4;
        stroked[3] = true;
        pathModes[3] = 0;
    }


    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        // Matches the four paths slots, indices 0 to 3, that computePaths fills.
        return 4;
    }


}

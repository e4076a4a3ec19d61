/*
 * Draws one closed right triangle with its right angle at the bottom-left of the bounds, joining
 * that corner to the top-left and bottom-right corners. The text box spans w/12 to 7w/12 across
 * and 7h/12 to 11h/12 down, and both it and the path are shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery RightTriangle2.
 *  The path is computed dynamically.
 */
public final class RightTriangle2 extends TrigShapeGeometry {

    private PathBuilder pathBuilder = new PathBuilder();
            
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        //---------------------------------------------------------
        int h = rect.height();
        int w = rect.width();

        int shortSide = (w < h) ? w : h;

        int x1 = w / 12;
        // The multiply and divide run in int arithmetic before the result widens to float, so it
        // is truncated: h = 100 gives 700 / 12 = 58, not 58.33.
        float y1 = h * 7 / 12;
        float x2 = w * 7 / 12;
        float y2 = h * 11 / 12;
        //---------------------------------------------------------
        
        textRect.set(x1, (int) y1, (int) x2, (int) y2);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0 + 0F, 0 + h);
        pathBuilder.lineTo(0 + 0F, 0 + 0F);
        pathBuilder.lineTo(0 + w, 0 + h);
        pathBuilder.close();

        Path path = pathBuilder.build();

        path.offset(rect.left, rect.top);
        paths[0] = path;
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

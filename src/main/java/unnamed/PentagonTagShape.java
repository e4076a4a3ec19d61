/*
 * Builds one closed, stroked pentagon with straight sides down to four fifths of the height. Two
 * edges then meet at a point at the bottom center. The text rectangle is the part above those
 * edges: full width, from the top to four fifths of the height. Both are computed from the box's
 * corner, then offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class PentagonTagShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;
    
    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // No adjustments exist, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    public PentagonTagShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // The product and division run in int before conversion to float, so height 101 gives 80,
        // not 80.8.
        float textBottom = height * 4 / 5;
        
        int textRectLocLeft = 0;
        int textRectLocUp = 0;
        int textRectLocRight = width;
        int textRectLocDown = (int) textBottom;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // Tenths: for 100 by 50, the point lands at (50, 50) and the sides end at y 40.
        float unitX = (float) width / (float) 10;
        float unitY = (float) height / (float) 10;
        pathBuilder.moveTo(0.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(10.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(10.0F * unitX, 8.0F * unitY);
        pathBuilder.lineTo(5.0F * unitX, 10.0F * unitY);
        pathBuilder.lineTo(unitX * 0.0F, unitY * 8F);
        pathBuilder.close();
        paths[0] = pathBuilder.build();
        paths[0].offset(rect.left, rect.top);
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

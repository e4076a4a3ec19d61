/*
 * Builds one closed, stroked six-sided path with flat top and bottom edges and pointed left and
 * right corners, in tenths of the box's width and height. The text rectangle covers the full
 * height between one fifth and four fifths of the width, the x range of the flat edges. Path and
 * text rectangle are both offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class HexagonShape extends TrigShapeGeometry {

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

    public HexagonShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Integer division: width 100 gives 20 and 80.
        int textLeft = width / 5;
        int textRight = width * 4 / 5;
        int textRectLocLeft = textLeft;
        int textRectLocUp = 0;
        int textRectLocRight = textRight;
        int textRectLocDown = height;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // For a 100 by 50 box, unitX is 10 and unitY 5. That gives corners (0, 25), (20, 0), (80,
        // 0), (100, 25), (80, 50) and (20, 50).
        float unitX = (float) width / (float) 10;
        float unitY = (float) height / (float) 10;
        pathBuilder.moveTo(0.0F * unitX, 5F * unitY);
        pathBuilder.lineTo(2.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(8.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(10F * unitX, 5F * unitY);
        pathBuilder.lineTo(8F * unitX, 10F * unitY);
        pathBuilder.lineTo(unitX * 2.0F, unitY * 10F);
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

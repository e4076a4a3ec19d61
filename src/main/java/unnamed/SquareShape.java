/*
 * Builds one closed, stroked rectangle through the box's four corners and sets the text rectangle
 * to the whole box. Both are built from the top-left corner and then offset by rect.left and
 * rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class SquareShape extends TrigShapeGeometry {

    /**
     * One builder per shape, reused on each computePaths call.
     */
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

    public SquareShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);

        int textRectLocLeft = 0;
        int textRectLocUp = 0;
        int textRectLocRight = width;
        int textRectLocDown = height;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // With a unit of 1, the path corners are (0, 0), (width, 0), (width, height) and (0,
        // height).
        float unitX = (float) width / (float) 1;
        float unitY = (float) height / (float) 1;
        pathBuilder.moveTo(0.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 1F * unitY);
        pathBuilder.lineTo(unitX * 0.0F, unitY * 1F);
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

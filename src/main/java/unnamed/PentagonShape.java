/*
 * Builds one closed, stroked five-sided path: the box with its top-left corner cut by a diagonal.
 * The cut runs from one fifth down the left edge to one fifth along the top. The text rectangle
 * spans the full width from one fifth of the height to the bottom, below the cut. Both are
 * computed from the box's corner, then offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class PentagonShape extends TrigShapeGeometry {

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

    public PentagonShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // For height 50 this gives 10, the same y where the cut meets the left edge.
        int textTop = height / 5;

        int textRectLocLeft = 0;
        int textRectLocUp = textTop;
        int textRectLocRight = width;
        int textRectLocDown = height;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // Fifths: for 100 by 50, unitX is 20 and unitY 10.
        float unitX = (float) width / (float) 5;
        float unitY = (float) height / (float) 5;
        pathBuilder.moveTo(0.0F * unitX, 1F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(5.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(5F * unitX, 5F * unitY);
        pathBuilder.lineTo(unitX * 0.0F, unitY * 5F);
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

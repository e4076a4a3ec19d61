/*
 * Builds one closed, stroked outline in twentieths of the box, starting two units down the left
 * edge. It uses arcs with radii of 5 units across and 2 down, a line to (20, 18) and more arcs
 * back. The text rectangle is the full width between one fifth and four fifths of the height. Path
 * and rectangle are both offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ScrollShape extends TrigShapeGeometry {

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

    public ScrollShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // For height 100 the text runs from y 20 to 80.
        int textTop = height / 5;
        int textBottom = height * 4 / 5;
        int textRectLocLeft = 0;
        int textRectLocUp = textTop;
        int textRectLocRight = width;
        int textRectLocDown = textBottom;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // Twentieths: for 200 by 100, unitX is 10 and unitY 5, so the arcs' radii are 50 and 10.
        float unitX = (float) width / (float) 20;
        float unitY = (float) height / (float) 20;
        pathBuilder.moveTo(0.0F * unitX, 2F * unitY);
        pathBuilder.arcTo(5F * unitX, (2F * unitY) * 1.0F, 1.08E7F, -1.08E7F);
        pathBuilder.arcTo(5F * unitX, (2F * unitY) * 1.0F, 1.08E7F, 1.08E7F);
        pathBuilder.lineTo(20F * unitX, 18F * unitY);
        pathBuilder.arcTo(5F * unitX, (2F * unitY) * 1.0F, 0.0F, -1.08E7F);
        pathBuilder.arcTo(5F * unitX, (2F * unitY) * 1.0F, 0.0F, 1.08E7F);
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

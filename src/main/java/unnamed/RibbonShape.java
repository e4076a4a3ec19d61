/*
 * Builds one closed, stroked outline in units of 1/21600 of the box. It has a top edge from 3475
 * to 18125 units across, arcs with radii of 3475 units wide and 10800 units tall, and a line to
 * (3475, 21600) along the bottom. The text rectangle is inset by fixed fractions of 21600 on each
 * side. Path and rectangle are both offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RibbonShape extends TrigShapeGeometry {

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

    public RibbonShape() {

        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Each edge is computed in int and then widened to float, so the fraction is dropped. For
        // example, width 216 gives 216 * 1018 / 21600 = 10, not 10.18.
        float textLeft = width * 1018 / 21600;
        float textRight = width * 20582 / 21600;
        float textTop = height * 3163 / 21600;
        float textBottom = height * 18437 / 21600;

        int textRectLocLeft = (int) textLeft;
        int textRectLocUp = (int) textTop;
        int textRectLocRight = (int) textRight;
        int textRectLocDown = (int) textBottom;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // For a 21600-wide box, unitX is 1, so the coordinates below are pixels.
        float unitX = (float) width / (float) 21600;
        float unitY = (float) height / (float) 21600;
        pathBuilder.moveTo(3475F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(18125F * unitX, 0.0F * unitY);
        pathBuilder.arcTo(3475F * unitX, (10800F * unitY) * 1.0F, 1.62E7F, 1.08E7F);
        pathBuilder.lineTo(3475F * unitX, 21600F * unitY);
        pathBuilder.arcTo(3475F * unitX, (10800F * unitY) * 1.0F, 5.4000000000000004E6F, 1.08E7F);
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

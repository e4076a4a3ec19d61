/*
 * Draws an ellipse filling the box with an X inside it, as three paths. Slot 0 is the ellipse with
 * stroked false, slot 1 holds the two diagonals, and slot 2 repeats the ellipse with stroked true.
 * The same builder is used for all three. The text rectangle is centered and inset by offsets from
 * scaledCos and scaledSin of the radii. Every path and textRect are computed from the box's
 * top-left corner, then offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CircleXShape extends TrigShapeGeometry {

    /**
     * One builder per shape, reused for every path computePaths builds.
     */
    private PathBuilder pathBuilder;

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    public CircleXShape() {

        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Integer halves: width 101 gives radiusX 50.
        int radiusY = height / 2;
        int radiusX = width / 2;
        // The same offsets fix both the text rectangle and the ends of the X, so the X's arms end
        // at the text rectangle's corners.
        float offsetX = scaledCos(radiusX, 2700000F);
        float offsetY = scaledSin(radiusY, 2700000F);
        float textLeft = (radiusX + 0) - offsetX;
        float textRight = (radiusX + offsetX) - 0.0F;
        float textTop = (radiusY + 0) - offsetY;
        float textBottom = (radiusY + offsetY) - 0.0F;
        // Casting to int drops the fractional part of each edge.
        int textRectLocLeft = (int) textLeft;
        int textRectLocUp = (int) textTop;
        int textRectLocRight = (int) textRight;
        int textRectLocDown = (int) textBottom;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo((float) 0, (float) radiusY);
        pathBuilder.arcTo(radiusX, radiusY, 1.08E7F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 1.62E7F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 0.0F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 5.4000000000000004E6F, 5.4000000000000004E6F);
        pathBuilder.close();
        paths[0] = pathBuilder.build();
        paths[0].offset(rect.left, rect.top);
        stroked[0] = false;
        pathModes[0] = 0;
        // The diagonals join opposite corners of the text rectangle. They use the float values
        // from before the int cast above.
        pathBuilder.moveTo(textLeft, textTop);
        pathBuilder.lineTo(textRight, textBottom);
        pathBuilder.moveTo(textRight, textTop);
        pathBuilder.lineTo(textLeft, textBottom);
        paths[1] = pathBuilder.build();
        paths[1].offset(rect.left, rect.top);
        stroked[1] = true;
        pathModes[1] = -1;
        pathBuilder.moveTo((float) 0, (float) radiusY);
        pathBuilder.arcTo(radiusX, radiusY, 1.08E7F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 1.62E7F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 0.0F, 5.4000000000000004E6F);
        pathBuilder.arcTo(radiusX, radiusY, 5.4000000000000004E6F, 5.4000000000000004E6F);
        pathBuilder.close();
        paths[2] = pathBuilder.build();
        paths[2].offset(rect.left, rect.top);
        stroked[2] = true;
        pathModes[2] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        // Matches the three slots filled in computePaths.
        return 3;
    }
}

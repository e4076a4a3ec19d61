/*
 * Draws an ellipse filling the box with a cross through its center, as three paths. Slot 0 is the
 * ellipse with stroked false, slot 1 holds the two center lines, and slot 2 repeats the ellipse
 * with stroked true. The same builder is used for all three. Every path and textRect are computed
 * from the box's top-left corner, then offset by rect.left and rect.top. The text rectangle is
 * centered and inset by offsets that scaledCos and scaledSin derive from the radii.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CircleCrossShape extends TrigShapeGeometry {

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

    public CircleCrossShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Radii come from integer halves, so an odd height of 101 gives 50.
        int radiusY = height / 2;
        int radiusX = width / 2;
        float offsetX = scaledCos(radiusX, 2700000F);
        float offsetY = scaledSin(radiusY, 2700000F);
        // The text rectangle runs from radius minus offset to radius plus offset on each axis, so
        // it stays centered on (radiusX, radiusY).
        float textLeft = (radiusX + 0) - offsetX;
        float textTop = (radiusY + 0) - offsetY;
        float textRight = (radiusX + offsetX) - 0.0F;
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
        // Both lines cross at (radiusX, radiusY) and span the full box. For a 100 by 60 box they
        // run from (50, 0) to (50, 60) and from (0, 30) to (100, 30).
        pathBuilder.moveTo(radiusX, (float) 0);
        pathBuilder.lineTo(radiusX, height);
        pathBuilder.moveTo((float) 0, radiusY);
        pathBuilder.lineTo(width, radiusY);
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

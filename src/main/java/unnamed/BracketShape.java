/*
 * Builds one closed, stroked outline in sixths of the shape's box: a top edge from one sixth
 * across to the right side, arcs with radii of one sixth of the width and half the height, and a
 * line to one sixth across the bottom. The text rectangle spans the full height between one sixth
 * and five sixths of the width. Both path and textRect are computed from the box's top-left
 * corner, then offset by rect.left and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class BracketShape extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        // No adjustment values exist, so every index is rejected.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    public BracketShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Integer division: width 61 gives 10 here and 50 below.
        int textLeft = width / 6;
        int textRight = width * 5 / 6;
        int textRectLocLeft = textLeft;
        int textRectLocUp = 0;
        int textRectLocRight = textRight;
        int textRectLocDown = height;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // For a 60 by 120 box, unitX is 10 and unitY 20, so the path starts at (10, 0) and its
        // arcs use radii 10 and 60.
        float unitX = (float) width / (float) 6;
        float unitY = (float) height / (float) 6;
        pathBuilder.moveTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(6.0F * unitX, 0.0F * unitY);
        pathBuilder.arcTo(1.0F * unitX, (3F * unitY) * 1.0F, 1.62E7F, -1.08E7F);
        pathBuilder.lineTo(1.0F * unitX, 6F * unitY);
        pathBuilder.arcTo(1.0F * unitX, (3F * unitY) * 1.0F, 5.4000000000000004E6F, 1.08E7F);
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

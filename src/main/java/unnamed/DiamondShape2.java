/*
 * Fills and outlines a diamond whose corners sit at the midpoints of the box's edges, with a
 * horizontal line across its middle. Slot 0 is the diamond with stroked false, slot 1 is the line,
 * and slot 2 repeats the diamond with stroked true. Each path is built from the box's top-left
 * corner and then offset by rect.left and rect.top, as textRect is.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DiamondShape2 extends TrigShapeGeometry {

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

    public DiamondShape2() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // The text rectangle is the middle half of the box on each axis. For 200 by 100 it runs
        // from (50, 25) to (150, 75).
        int quarterHeight = height / 4;
        int quarterWidth = width / 4;
        int threeQuarterWidth = width * 3 / 4;
        int threeQuarterHeight = height * 3 / 4;
        int textRectLocLeft = quarterWidth;
        int textRectLocUp = quarterHeight;
        int textRectLocRight = threeQuarterWidth;
        int textRectLocDown = threeQuarterHeight;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // Half-size units: for 200 by 100, unitX is 100 and unitY 50. That puts the corners at (0,
        // 50), (100, 0), (200, 50) and (100, 100).
        float unitX = (float) width / (float) 2;
        float unitY = (float) height / (float) 2;
        pathBuilder.moveTo(0.0F * unitX, 1.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(2.0F * unitX, 1.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 2F * unitY);
        pathBuilder.close();
        paths[0] = pathBuilder.build();
        paths[0].offset(rect.left, rect.top);
        stroked[0] = false;
        pathModes[0] = 0;
        // The line joins the diamond's left and right corners.
        pathBuilder.moveTo(0.0F * unitX, 1.0F * unitY);
        pathBuilder.lineTo(2.0F * unitX, 1.0F * unitY);
        paths[1] = pathBuilder.build();
        paths[1].offset(rect.left, rect.top);
        stroked[1] = true;
        pathModes[1] = -1;
        pathBuilder.moveTo(0.0F * unitX, 1.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(2.0F * unitX, 1.0F * unitY);
        pathBuilder.lineTo(unitX * 1.0F, unitY * 2F);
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

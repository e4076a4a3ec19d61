/*
 * Draws a downward-pointing triangle spanning the box's top edge, with a short horizontal line
 * near its tip. Slot 0 is the triangle with stroked false, slot 1 is the line, and slot 2 repeats
 * the triangle with stroked true. The text rectangle is the top half of the box between one
 * quarter and three quarters of the width. Every path and textRect are offset by rect.left and
 * rect.top after being built from the box's corner.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TriangleArrowShape2 extends TrigShapeGeometry {

    private PathBuilder pathBuilder;

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    public TriangleArrowShape2() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // For 100 by 50 the text rectangle runs from (25, 0) to (75, 25).
        int halfHeight = height / 2;
        int quarterWidth = width / 4;
        int threeQuarterWidth = width * 3 / 4;
        
        int textRectLocLeft = quarterWidth;
        int textRectLocUp = 0;
        int textRectLocRight = threeQuarterWidth;
        int textRectLocDown = halfHeight;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        // For 100 by 50, unitX is 50 and unitY 25, so the corners are (0, 0), (100, 0) and (50,
        // 50).
        float unitX = (float) width / (float) 2;
        float unitY = (float) height / (float) 2;
        pathBuilder.moveTo(0.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(2.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(unitX * 1.0F, unitY * 2.0F);
        pathBuilder.close();
        paths[0] = pathBuilder.build();
        paths[0].offset(rect.left, rect.top);
        stroked[0] = false;
        pathModes[0] = 0;
        // The line sits at four fifths of the height, from two fifths to three fifths of the
        // width. At that height the triangle's slanted sides are also at 2/5 and 3/5, so the
        // line's ends lie on them. For 100 by 50 it runs from (40, 40) to (60, 40).
        float lineUnitX = (float) width / (float) 5;
        float lineUnitY = (float) height / (float) 5;
        pathBuilder.moveTo(2.0F * lineUnitX, 4.0F * lineUnitY);
        pathBuilder.lineTo(lineUnitX * 3F, lineUnitY * 4F);
        paths[1] = pathBuilder.build();
        paths[1].offset(rect.left, rect.top);
        stroked[1] = true;
        pathModes[1] = -1;
        float outlineUnitX = (float) width / (float) 2;
        float outlineUnitY = (float) height / (float) 2;
        pathBuilder.moveTo(0.0F * outlineUnitX, 0.0F * outlineUnitY);
        pathBuilder.lineTo(2.0F * outlineUnitX, 0.0F * outlineUnitY);
        pathBuilder.lineTo(outlineUnitX * 1.0F, outlineUnitY * 2F);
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

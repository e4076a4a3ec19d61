/*
 * Draws the box as a rectangle with two vertical bars, each one eighth of the width in from a
 * side. Slot 0 is the rectangle with stroked false, slot 1 holds both bar lines, and slot 2
 * repeats the rectangle with stroked true. The text rectangle spans the full height between the
 * bars. Every path and textRect are built from the box's top-left corner, then offset by rect.left
 * and rect.top.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TwoBarFrameShape extends TrigShapeGeometry {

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
        // No adjustments exist, so every index throws.
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    public TwoBarFrameShape() {
        pathBuilder = new PathBuilder();
    }


    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        // Integer division: width 100 gives 12 here and 87 below. The bars are placed in float at
        // 12.5 and 87.5, so each text edge can sit up to one unit inside its bar.
        int textLeft = width / 8;
        int textRight = width * 7 / 8;
        int textRectLocLeft = textLeft;
        int textRectLocUp = 0;
        int textRectLocRight = textRight;
        int textRectLocDown = height;
        textRect.set(textRectLocLeft, textRectLocUp, textRectLocRight, textRectLocDown);
        textRect.offset(rect.left, rect.top);
        float unitX = (float) width / (float) 1;
        float unitY = (float) height / (float) 1;
        pathBuilder.moveTo(0.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 0.0F * unitY);
        pathBuilder.lineTo(1.0F * unitX, 1F * unitY);
        pathBuilder.lineTo(unitX * 0.0F, unitY * 1F);
        pathBuilder.close();
        paths[0] = pathBuilder.build();
        paths[0].offset(rect.left, rect.top);
        stroked[0] = false;
        pathModes[0] = 0;
        // Eighths: the bars run top to bottom at 1/8 and 7/8 of the width.
        float barUnitX = (float) width / (float) 8;
        float barUnitY = (float) height / (float) 8;
        pathBuilder.moveTo(1.0F * barUnitX, 0.0F * barUnitY);
        pathBuilder.lineTo(1.0F * barUnitX, 8F * barUnitY);
        pathBuilder.moveTo(7F * barUnitX, 0.0F * barUnitY);
        pathBuilder.lineTo(barUnitX * 7F, barUnitY * 8F);
        paths[1] = pathBuilder.build();
        paths[1].offset(rect.left, rect.top);
        stroked[1] = true;
        // Only slot 0 uses mode 0; the others use -1. Keep stroked, pathModes and paths the same
        // length as getPathCount().
        pathModes[1] = -1;
        // Same corners as slot 0, built again so the outline has its own path.
        float outlineUnitX = (float) width / (float) 1;
        float outlineUnitY = (float) height / (float) 1;
        pathBuilder.moveTo(0.0F * outlineUnitX, 0.0F * outlineUnitY);
        pathBuilder.lineTo(1.0F * outlineUnitX, 0.0F * outlineUnitY);
        pathBuilder.lineTo(1.0F * outlineUnitX, 1F * outlineUnitY);
        pathBuilder.lineTo(outlineUnitX * 0.0F, outlineUnitY * 1F);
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
        return 3;
    }
}

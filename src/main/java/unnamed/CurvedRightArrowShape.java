/*
 * Computes a curved arrow whose band bends along arcs sized by width or headX together with
 * radius, ending in a triangular head whose tip sits on the right edge at tipY. computePaths turns
 * the three adjustments into pixel sizes, with later sizes clamped by earlier ones. It builds each
 * path from (0,0) and shifts it by rect.left and rect.top. Slots 2 and 3 carry identical geometry.
 * Slot 0 uses mode 4, slot 2 uses mode 0, and the stroked slots 1 and 3 use -1.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Builds four paths: paths 0 and 2 are outlines (not stroked) and paths 1 and 3 are stroked. Each
 * outline is followed by the stroked copy of the same region.
 */
public final class CurvedRightArrowShape extends TrigShapeGeometry {
    /**
     * One builder is shared across all four builds, and each path starts with its own moveTo after
     * the previous build().
     */
    private PathBuilder pathBuilder;

    public CurvedRightArrowShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        // Indices 0 and 2 leave the switch and reach the shared 25000. Index 1 returns 50000, and
        // any other index throws.
        Label_0044: {
            switch (index) {
                default: {
                    throw new IndexOutOfBoundsException(Integer.toString(index));
                }
                case 0: {
                    break;
                }
                case 1: {
                    return 50000;
                }
                case 2: {
                    break Label_0044;
                }
            }
        }
        return 25000;
    }

    @Override
    protected final void computePaths() {
        final int height = this.rect.height();
        final int width = this.rect.width();
        final int min = Math.min(width, height);
        final int halfHeight = height / 2;
        final float adj1 = this.adjustments[0];
        final float adj2 = this.adjustments[1];
        final float adj3 = this.adjustments[2];
        // The head width adjustment is capped at 50000*height/min, or at 0 for a zero-size rect.
        // Example: width 200 and height 100 with the defaults give min 100 and arrowAdj 50000.
        final float arrowAdj = clamp(0.0f, adj2, min == 0 ? 0 : 50000 * height / min);
        // Thickness is capped by arrowAdj, so the band is never wider than the head. In the
        // example, thickness is 25 and arrowWidth is 50.
        final float thickness = clamp(0.0f, adj1, arrowAdj) * min / 100000.0f;
        final float arrowWidth = arrowAdj * min / 100000.0f;
        // In the example, radius = 50 - 75/4 = 31.25, so diameter is 62.5.
        final float radius = halfHeight + 0 - (thickness + arrowWidth) / 4.0f;
        final float diameter = 2.0f * radius / 1.0f;
        // The root of 62.5² - 25² = 3281.25 is truncated to 57 and then scaled by width/diameter,
        // giving 57*200/62.5 = 182.4.
        final float headLimit = (float)(int)Math.sqrt(diameter * diameter / 1.0f + 0.0f - thickness * thickness / 1.0f) * width / diameter;
        // Head length is capped at headLimit. In the example the cap is 182400 in adjustment
        // units, so the default 25000 gives a headLength of 25.
        final float headLength = min * clamp(0.0f, adj3, 100000.0f * headLimit / min) / 100000.0f;
        // (int)sqrt(200² - 25²) = 198, and 198*31.25/200 gives arcDy 30.9375.
        final float arcDy = (int)Math.sqrt(width * width / 1 + 0.0f - headLength * headLength / 1.0f) * radius / width;
        final float innerEndY = radius + thickness - 0.0f + arcDy - 0.0f;
        // From these values, innerEndY ≈ 87.19 and headInset = 12.5. That gives headTopY ≈ 49.69,
        // headBottomY ≈ 99.69, tipY = 75 and headX = 175.
        final float headInset = (0.0f + arrowWidth - thickness) * 1.0f / 2.0f;
        final float headTopY = radius + arcDy - 0.0f + 0.0f - headInset;
        final float headBottomY = headInset + innerEndY - 0.0f;
        final float tipY = height + 0 - arrowWidth * 1.0f / 2.0f;
        final float headX = width + 0 - headLength;
        // 5.4E06, 1.08E07 and 1.62E07 are 90, 180 and 270 degrees in 60000ths of a degree.
        final float headSweep = atanRatio(headLength, arcDy) + 5.4E06f - 0.0f;
        final float headStart = 1.08E07f - headSweep;
        final float headBackSweep = 0.0f - headSweep;
        final float arcAngle = atanRatio(headLimit, 1.0f * thickness / 2.0f);
        // This is the sweep of the arc that starts at 270 degrees. Slot 0's closing arc then
        // starts at 180 degrees minus arcAngle and covers 90 degrees plus arcAngle.
        final float outerSweep = 0.0f + arcAngle - 5.4E06f;
        // Text may use the whole bounding rect.
        this.textRect.set(0, 0, width, height);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Slot 0 starts at (width, thickness), arcs, draws a line to the left-middle point (0,
        // radius), arcs back, and closes.
        this.pathBuilder.moveTo(width, thickness);
        this.pathBuilder.arcTo(width, radius, 1.62E07f, outerSweep);
        this.pathBuilder.lineTo(0.0f, radius);
        this.pathBuilder.arcTo(width, radius, 1.08E07f - arcAngle, 5.4E06f + arcAngle - 0.0f);
        this.pathBuilder.close();
        final Path build = this.pathBuilder.build();
        build.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = build;
        this.stroked[0] = false;
        this.pathModes[0] = 4;
        // The stroked path is left unclosed. It shares the arc at 1.62E07 (270 degrees) with the
        // outline.
        this.pathBuilder.moveTo(0.0f, radius);
        this.pathBuilder.arcTo(width, radius, 1.08E07f, 5.4E06f);
        this.pathBuilder.lineTo(width, thickness);
        this.pathBuilder.arcTo(width, radius, 1.62E07f, outerSweep);
        final Path build2 = this.pathBuilder.build();
        build2.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[1] = build2;
        this.stroked[1] = true;
        this.pathModes[1] = -1;
        // Slot 2 arcs from the left side toward headX and visits the two head corners and the tip
        // at (width, tipY). It then returns to innerEndY, follows the second arc back, and closes.
        this.pathBuilder.moveTo(0.0f, radius);
        this.pathBuilder.arcTo(headX, radius, 1.08E07f, headBackSweep);
        this.pathBuilder.lineTo(headX, headTopY);
        this.pathBuilder.lineTo(width, tipY);
        this.pathBuilder.lineTo(headX, headBottomY);
        this.pathBuilder.lineTo(headX, innerEndY);
        this.pathBuilder.arcTo(headX, radius, headStart, headSweep);
        this.pathBuilder.close();
        final Path build3 = this.pathBuilder.build();
        build3.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[2] = build3;
        this.stroked[2] = false;
        this.pathModes[2] = 0;
        // Slot 3 repeats slot 2 exactly.
        this.pathBuilder.moveTo(0.0f, radius);
        this.pathBuilder.arcTo(headX, radius, 1.08E07f, headBackSweep);
        this.pathBuilder.lineTo(headX, headTopY);
        this.pathBuilder.lineTo(width, tipY);
        this.pathBuilder.lineTo(headX, headBottomY);
        this.pathBuilder.lineTo(headX, innerEndY);
        this.pathBuilder.arcTo(headX, radius, headStart, headSweep);
        this.pathBuilder.close();
        final Path build4 = this.pathBuilder.build();
        build4.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[3] = build4;
        this.stroked[3] = true;
        this.pathModes[3] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        // This count must match slots 0 to 3, which computePaths writes.
        return 4;
    }
}

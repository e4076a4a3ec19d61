/*
 * Computes a curved arrow whose band is drawn with arcs sized by radius and height (slots 0 and 1)
 * or radius and arcCenterY (slots 2 and 3), ending in a triangular head whose tip sits on the top
 * edge at tipX. computePaths turns the three adjustments into pixel sizes, builds every path from
 * (0,0), and then shifts it by rect.left and rect.top. It fills four slots of paths, stroked and
 * pathModes. Slot 0 is closed and unstroked with mode 4, and slot 1 traces the same points left
 * open and stroked with mode -1. Slots 2 and 3 hold identical head-and-band geometry, first
 * unstroked with mode 0 and then stroked with mode -1.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArcSwoopShape extends TrigShapeGeometry {
    /**
     * One builder is reused for all four paths, and each path begins with its own moveTo after the
     * previous build().
     */
    private PathBuilder pathBuilder;

    public ArcSwoopShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        // Index 0 is band thickness and index 2 is head length, both scaled as 100000ths of the
        // shorter side; index 1 is head width.
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        // Indices 0 and 2 both leave the switch, through the plain break and the labelled break,
        // and reach the shared return of 25000. Index 1 returns 50000, and any other index throws.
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
        final int halfWidth = width / 2;
        final float adj1 = this.adjustments[0];
        final float adj2 = this.adjustments[1];
        final float adj3 = this.adjustments[2];
        // The head width adjustment is capped at 50000*width/min, and a zero-size rect gives a cap
        // of 0 instead of dividing by zero. Example: width 200 and height 100 give min 100 and a
        // cap of 100000, so the default 50000 is kept.
        final float arrowAdj = clamp(0.0f, adj2, min == 0 ? 0 : 50000 * width / min);
        final float thickness = clamp(0.0f, adj1, 100000.0f) * min / 100000.0f;
        final float arrowWidth = arrowAdj * min / 100000.0f;
        // In that example adj1 25000 gives thickness 25 and arrowWidth is 50, so radius = 100 -
        // 75/4 = 81.25.
        final float radius = halfWidth + 0 - (thickness + arrowWidth) / 4.0f;
        final float diameter = 2.0f * radius / 1.0f;
        // The square root is truncated to a whole number before it is scaled by height/diameter.
        final float headLimit = (float)(int)Math.sqrt(diameter * diameter / 1.0f + 0.0f - thickness * thickness / 1.0f) * height / diameter;
        final float headLength = min * adj3 / 100000.0f;
        // This is the horizontal reach at headLength. With height 100 and headLength 25 it is
        // (int)sqrt(10000 - 625) = 96, and 96*81.25/100 gives 78.
        final float arcDx = (int)Math.sqrt(height * height / 1 + 0.0f - headLength * headLength / 1.0f) * radius / height;
        final float innerEndX = radius + thickness - 0.0f + arcDx - 0.0f;
        // Continuing the example, innerEndX = 81.25 + 25 + 78 = 184.25 and headInset = (50 - 25)/2
        // = 12.5. The head base therefore runs from 146.75 to 196.75, with the tip at 175 and
        // headY at 25.
        final float headInset = (0.0f + arrowWidth - thickness) * 1.0f / 2.0f;
        final float headLeftX = radius + arcDx - 0.0f + 0.0f - headInset;
        final float headRightX = headInset + innerEndX - 0.0f;
        final float tipX = width + 0 - arrowWidth * 1.0f / 2.0f;
        final float headY = 0.0f + headLength - 0.0f;
        final float arcCenterY = height + 0 - headY;
        // Angles are in 60000ths of a degree, so 5.4E06 is 90 degrees. headSweep is
        // atanRatio(headLength, arcDx) plus 90 degrees.
        final float headSweep = atanRatio(headLength, arcDx) + 5.4E06f - 0.0f;
        final float arcAngle = atanRatio(headLimit, 1.0f * thickness / 2.0f);
        // The band's first arc starts at 90 degrees minus arcAngle and sweeps arcAngle minus
        // headSweep. The closing arc starts at 90 degrees minus headSweep and sweeps headSweep.
        final float innerSweep = 0.0f + arcAngle - headSweep;
        final float headStart = 5.4E06f - headSweep;
        final float outerStart = 5.4E06f - arcAngle;
        // Text may use the whole bounding rect.
        this.textRect.set(0, 0, width, height);
        this.textRect.offset(this.rect.left, this.rect.top);
        // Slot 0 is a quarter arc from the bottom point, a line to (thickness, 0), and a reverse
        // quarter arc, and it is closed.
        this.pathBuilder.moveTo(radius, height);
        this.pathBuilder.arcTo(radius, height, 5.4E06f, 5.4E06f);
        this.pathBuilder.lineTo(thickness, 0.0f);
        this.pathBuilder.arcTo(radius, height, 1.08E07f, -5.4E06f);
        this.pathBuilder.close();
        final Path build = this.pathBuilder.build();
        build.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = build;
        this.stroked[0] = false;
        this.pathModes[0] = 4;
        // Slot 1 repeats those moves without close(), so its stroke leaves the closing segment
        // undrawn.
        this.pathBuilder.moveTo(radius, height);
        this.pathBuilder.arcTo(radius, height, 5.4E06f, 5.4E06f);
        this.pathBuilder.lineTo(thickness, 0.0f);
        this.pathBuilder.arcTo(radius, height, 1.08E07f, -5.4E06f);
        final Path build2 = this.pathBuilder.build();
        build2.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[1] = build2;
        this.stroked[1] = true;
        this.pathModes[1] = -1;
        // Slot 2 runs the first arc up to headY, visits the three head points and the tip at
        // (tipX, 0), then returns along the second arc and closes.
        this.pathBuilder.moveTo(radius, height);
        this.pathBuilder.arcTo(radius, arcCenterY, outerStart, innerSweep);
        this.pathBuilder.lineTo(headLeftX, headY);
        this.pathBuilder.lineTo(tipX, 0.0f);
        this.pathBuilder.lineTo(headRightX, headY);
        this.pathBuilder.lineTo(innerEndX, headY);
        this.pathBuilder.arcTo(radius, arcCenterY, headStart, headSweep);
        this.pathBuilder.close();
        final Path build3 = this.pathBuilder.build();
        build3.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[2] = build3;
        this.stroked[2] = false;
        this.pathModes[2] = 0;
        // Slot 3 is an exact repeat of slot 2, stored as stroked.
        this.pathBuilder.moveTo(radius, height);
        this.pathBuilder.arcTo(radius, arcCenterY, outerStart, innerSweep);
        this.pathBuilder.lineTo(headLeftX, headY);
        this.pathBuilder.lineTo(tipX, 0.0f);
        this.pathBuilder.lineTo(headRightX, headY);
        this.pathBuilder.lineTo(innerEndX, headY);
        this.pathBuilder.arcTo(radius, arcCenterY, headStart, headSweep);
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

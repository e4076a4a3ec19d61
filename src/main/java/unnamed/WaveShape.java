/*
 * Builds one closed, stroked band whose top and bottom edges are each two cubic Bézier segments,
 * joined by straight sides. Adjustment 0 sets the wave amplitude as a fraction of height.
 * Adjustment 1 slides the top edge against the bottom edge horizontally. computePaths derives
 * every control point from these two values. It then sets a text rect that stays inside both
 * edges.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class WaveShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder;

    public WaveShape() {
        this.pathBuilder = new PathBuilder();
    }

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(final int index) {
        switch (index) {
            default: {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
            case 0: {
                // Index 0 (amplitude) defaults to 6250 and is later clamped to 0 to 12500. Index 1
                // (shift) defaults to 0 and is clamped to ±10000.
                return 6250;
            }
            case 1: {
                return 0;
            }
        }
    }

    @Override
    protected final void computePaths() {
        int height = this.rect.height();
        final int width = this.rect.width();
        Math.min(width, height);
        final float adj1 = this.adjustments[0];
        final float adj2 = this.adjustments[1];
        final float clamp = clamp(0.0f, adj1, 12500.0f);
        final float clamp2 = clamp(-10000.0f, adj2, 10000.0f);
        // Example: height 800 with the default gives amplitude 50 and ctrlDy ≈ 166.7. The top
        // control points therefore sit at about -116.7 and 216.7, beyond the edge itself.
        final float amplitude = height * clamp / 100000.0f;
        final float ctrlDy = 10.0f * amplitude / 3.0f;
        final float topCtrlUp = 0.0f + amplitude - ctrlDy;
        final float topCtrlDown = amplitude + ctrlDy - 0.0f;
        final float bottomY = height + 0 - amplitude;
        final float bottomCtrlUp = 0.0f + bottomY - ctrlDy;
        final float bottomCtrlDown = ctrlDy + bottomY - 0.0f;
        // The shift is adjustment 1 in 50000ths of width, so width 1000 and 10000 give 200.
        float shift = clamp2 * width / 50000.0f;
        // split the horizontal shift into its negative and positive parts
        float negShift;
        if (shift > 0.0f) {
            negShift = 0.0f;
        } else {
            negShift = shift;
        }
        // A positive shift moves only the top-right end inward and the bottom-left end right. A
        // negative shift moves only the top-left end right and the bottom-right end left. In the
        // example the top spans 0 to 800 and the bottom spans 200 to 1000.
        final float topLeftX = 0.0f - negShift;
        if (!(shift > 0.0f)) {
            shift = 0.0f;
        }
        final float topRightX = width + 0 - shift;
        // negShift + topRightX equals width minus the absolute shift in both cases, which is each
        // edge's length. Control points sit at sixths and thirds of it, so in the example sixthDx
        // ≈ 133.3 and thirdDx ≈ 266.7.
        final float sixthDx = (negShift + topRightX) / 6.0f;
        final float topCtrl1X = topLeftX + sixthDx - 0.0f;
        final float thirdDx = (negShift + topRightX) / 3.0f;
        final float topCtrl2X = topLeftX + thirdDx - 0.0f;
        final float topMidX = (topLeftX + topRightX) / 2.0f;
        final float topCtrl3X = topMidX + sixthDx - 0.0f;
        final float topCtrl4X = (topCtrl3X + topRightX) / 2.0f;
        final float bottomLeftX = shift + 0.0f - 0.0f;
        final float bottomRightX = width + negShift - 0.0f;
        final float bottomCtrl1X = bottomLeftX + sixthDx - 0.0f;
        final float bottomCtrl2X = bottomLeftX + thirdDx - 0.0f;
        final float bottomMidX = (bottomLeftX + bottomRightX) / 2.0f;
        final float bottomCtrl3X = bottomMidX + sixthDx - 0.0f;
        final float bottomCtrl4X = (bottomCtrl3X + bottomRightX) / 2.0f;
        final float textLeft = Math.max(topLeftX, bottomLeftX);
        final float textRight = Math.min(topRightX, bottomRightX);
        // textTop is twice the amplitude (100 in the example). The rect keeps only the horizontal
        // range both edges share, 200 to 800.
        final float textTop = clamp * height / 50000.0f;
        height += 0;
        this.textRect.set((int)textLeft, (int)textTop, (int)textRight, (int)(height - textTop));
        this.textRect.offset(this.rect.left, this.rect.top);
        this.pathBuilder.moveTo(topLeftX, amplitude);
        // The top edge is drawn left to right and the bottom edge right to left, so close() joins
        // the band on the left side.
        this.pathBuilder.cubicTo(topCtrl1X, topCtrlUp, topCtrl2X, topCtrlDown, topMidX, amplitude);
        this.pathBuilder.cubicTo(topCtrl3X, topCtrlUp, topCtrl4X, topCtrlDown, topRightX, amplitude);
        this.pathBuilder.lineTo(bottomRightX, bottomY);
        this.pathBuilder.cubicTo(bottomCtrl4X, bottomCtrlDown, bottomCtrl3X, bottomCtrlUp, bottomMidX, bottomY);
        this.pathBuilder.cubicTo(bottomCtrl2X, bottomCtrlDown, bottomCtrl1X, bottomCtrlUp, bottomLeftX, bottomY);
        this.pathBuilder.close();
        final Path build = this.pathBuilder.build();
        build.offset((float)this.rect.left, (float)this.rect.top);
        this.paths[0] = build;
        this.stroked[0] = true;
        this.pathModes[0] = 0;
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

/*
 * Builds two horizontal bars crossed by a slanted stroke, as one closed, twenty-corner stroked
 * outline. Three adjustments set it: bar thickness, slant angle and the gap between the bars.
 * computePaths clamps each one, and the gap's bound depends on the clamped thickness. It then
 * finds the bar edges, where the slash edges cross each bar edge, and the slash's end caps at the
 * top and bottom. It records a text box spanning both bars.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Gear extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        int result;
        if (param == 0) {
            result = 23520;
        } else if (param == 1) {
            result = 6600000;
        } else {
            if (param != 2) {
                throw new IndexOutOfBoundsException(Integer.toString(param));
            }

            result = 11760;
        }

        return result;
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        float adj1 = (float) adjustments[0];
        float adj2 = (float) adjustments[1];
        float adj3 = (float) adjustments[2];
        float thicknessAdj = clamp(0.0F, adj1, 50000.0F);
        float angleAdj = clamp(4200000.0F, adj2, 6600000.0F);
        // The gap bound leaves room for two bars. The distance from outerTop to outerBottom is
        // height * (2 * thickness + gap) / 100000, which stays within the height. For example, a
        // thickness of 23520 allows a gap of up to 52960.
        float gapAdj = clamp(0.0F, adj3, 100000.0F - 2.0F * thicknessAdj / 1.0F);
        float thickness = thicknessAdj * (float) height / 100000.0F;
        float halfGap = (float) height * gapAdj / 200000.0F;
        float halfBarWidth = (float) (73490 * width / 200000);
        float barLeft = (float) (halfWidth + 0) - halfBarWidth;
        float barRight = halfBarWidth + (float) halfWidth - 0.0F;
        float innerTop = (float) (halfHeight + 0) - halfGap;
        float innerBottom = halfGap + (float) halfHeight - 0.0F;
        float outerTop = 0.0F + innerTop - thickness;
        float outerBottom = innerBottom + thickness - 0.0F;
        // Angles are in 60000ths of a degree, so subtracting 5400000 (90 degrees) gives the
        // slant's deviation from vertical. The clamp range 4200000 to 6600000 limits it to between
        // -20 and +20 degrees.
        float slashAngle = 0.0F + angleAdj - 5400000.0F;
        float slashOffset = tanScale((float) halfHeight, slashAngle);
        float slashLength = distance3(slashOffset, (float) halfHeight, 0.0F);
        float slashWidth = slashLength * thickness / (float) halfHeight;
        float slashLeft = (float) halfWidth + slashOffset - 1.0F * slashWidth / 2.0F;
        // Each slash edge sits at slashLeft or slashRight minus slashOffset * y / halfHeight, a
        // straight line in y. At y = halfHeight the left edge lands on halfWidth - slashWidth / 2,
        // so the slash passes through the centre.
        float slashLeftOuterTop = 0.0F + slashLeft - slashOffset * outerTop / (float) halfHeight;
        float slashLeftInnerTop = 0.0F + slashLeft - slashOffset * innerTop / (float) halfHeight;
        float slashLeftInnerBottom = 0.0F + slashLeft - slashOffset * innerBottom / (float) halfHeight;
        float slashLeftOuterBottom = 0.0F + slashLeft - slashOffset * outerBottom / (float) halfHeight;
        float slashRight = slashLeft + slashWidth - 0.0F;
        float slashRightOuterTop = slashLeftOuterTop + slashWidth - 0.0F;
        float slashRightInnerTop = slashLeftInnerTop + slashWidth - 0.0F;
        float slashRightInnerBottom = slashLeftInnerBottom + slashWidth - 0.0F;
        float slashRightOuterBottom = slashWidth + slashLeftOuterBottom - 0.0F;
        float capDx = (float) halfHeight * thickness / slashLength;
        float capX1 = slashLeft + capDx - 0.0F;
        float capX2 = 0.0F + slashRight - capDx;
        // The slant direction decides which cap corner moves. For a positive slashAngle, capX1
        // jumps to slashRight and capX2 keeps its inset. Otherwise capX1 keeps its inset and capX2
        // moves to slashLeft.
        if (slashAngle > 0.0F) {
            capX1 = slashRight;
        }
        if (!(slashAngle > 0.0F)) {
            capX2 = slashLeft;
        }
        // The cap heights swap in the same way. A positive slashAngle gives capY1 = 0 and capY2 =
        // -capDy. Otherwise capY1 = capDy, because negCapDy is -capDy, and capY2 = 0.
        float capDy = thickness * slashOffset / slashLength;
        float negCapDy = 0.0F - capDy;
        float capY2;
        if (slashAngle > 0.0F) {
            capY2 = -capDy;
        } else {
            capY2 = 0.0F;
        }
        float capY1;
        if (slashAngle > 0.0F) {
            capY1 = 0.0F;
        } else {
            capY1 = -negCapDy;
        }
        // The top cap mirrors the bottom cap through the centre: x is reflected across the width
        // and y across the height.
        float topCapX1 = (float) (width + 0) - capX1;
        float topCapX2 = (float) (width + 0) - capX2;
        float bottomCapY2 = (float) (height + 0) - capY2;
        float bottomCapY1 = (float) (height + 0) - capY1;
        textRect.set((int) barLeft, (int) outerTop, (int) barRight, (int) outerBottom);
        textRect.offset(rect.left, rect.top);
        // The outline follows the top bar's upper edge to the slash, goes over the top cap and
        // back to finish that edge, then rounds the right end of the top bar. It continues down
        // the slash's right edge through the gap, around the right end of the bottom bar, over the
        // bottom cap, around its left end, and up the slash's left edge.
        pathBuilder.moveTo(barLeft, outerTop);
        pathBuilder.lineTo(slashLeftOuterBottom, outerTop);
        pathBuilder.lineTo(topCapX1, capY1);
        pathBuilder.lineTo(topCapX2, capY2);
        pathBuilder.lineTo(slashRightOuterBottom, outerTop);
        pathBuilder.lineTo(barRight, outerTop);
        pathBuilder.lineTo(barRight, innerTop);
        pathBuilder.lineTo(slashRightInnerBottom, innerTop);
        pathBuilder.lineTo(slashRightInnerTop, innerBottom);
        pathBuilder.lineTo(barRight, innerBottom);
        pathBuilder.lineTo(barRight, outerBottom);
        pathBuilder.lineTo(slashRightOuterTop, outerBottom);
        pathBuilder.lineTo(capX1, bottomCapY1);
        pathBuilder.lineTo(capX2, bottomCapY2);
        pathBuilder.lineTo(slashLeftOuterTop, outerBottom);
        pathBuilder.lineTo(barLeft, outerBottom);
        pathBuilder.lineTo(barLeft, innerBottom);
        pathBuilder.lineTo(slashLeftInnerTop, innerBottom);
        pathBuilder.lineTo(slashLeftInnerBottom, innerTop);
        pathBuilder.lineTo(barLeft, innerTop);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset((float) rect.left, (float) rect.top);
        paths[0] = path;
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

/*
 * Builds two equal horizontal bars as two closed subpaths of one stroked path, from a thickness
 * adjustment and a gap adjustment. computePaths clamps both, and the gap's limit shrinks as the
 * bars get thicker. It centres the pair vertically, gives the bars a fixed share of the width, and
 * records a text box covering both bars.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class MathEqual extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        int result;
        if (param == 0) {
            result = 23520;
        } else {
            if (param != 1) {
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
        float thicknessAdj = clamp(0.0F, adj1, 36745.0F);
        // The gap limit keeps both bars plus the gap within the height. A thickness of 36745, for
        // example, leaves at most 100000 - 73490 = 26510 for the gap.
        float gapAdj = clamp(0.0F, adj2, 100000.0F - 2.0F * thicknessAdj / 1.0F);
        float thickness = thicknessAdj * (float) height / 100000.0F;
        // Each bar's inner edge sits halfGap from the vertical centre. With a height of 200 and a
        // gap of 11760, halfGap is 200 * 11760 / 200000 = 11.76.
        float halfGap = (float) height * gapAdj / 200000.0F;
        // This is integer division before the cast. A width of 100 gives 100 * 73490 / 200000 =
        // 36, so the bars span 72 of the 100 units.
        float halfBarWidth = (float) (width * 73490 / 200000);
        float innerTop = (float) (halfHeight + 0) - halfGap;
        float innerBottom = halfGap + (float) halfHeight - 0.0F;
        float outerTop = innerTop + 0.0F - thickness;
        float outerBottom = thickness + innerBottom - 0.0F;
        float barLeft = (float) (halfWidth + 0) - halfBarWidth;
        float barRight = halfBarWidth + (float) halfWidth - 0.0F;
        textRect.set((int) barLeft, (int) outerTop, (int) barRight, (int) outerBottom);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(barLeft, outerTop);
        pathBuilder.lineTo(barRight, outerTop);
        pathBuilder.lineTo(barRight, innerTop);
        pathBuilder.lineTo(barLeft, innerTop);
        pathBuilder.close();
        pathBuilder.moveTo(barLeft, innerBottom);
        pathBuilder.lineTo(barRight, innerBottom);
        pathBuilder.lineTo(barRight, outerBottom);
        pathBuilder.lineTo(barLeft, outerBottom);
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

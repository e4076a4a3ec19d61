/*
 * Builds a horizontal bar with a round dot above and below it, all three as closed subpaths of one
 * stroked path. Three adjustments set it: bar thickness, the dots' distance from the bar and the
 * dot size. computePaths clamps them in an order where each bound depends on the values clamped
 * before it. It places the upper dot, mirrors it below across the height, and records the bar as
 * the text box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class MathNotEqual extends TrigShapeGeometry {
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
            result = 5880;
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
        float thicknessAdj = clamp(1000.0F, adj1, 36745.0F);
        // The dot-size bound is the smaller of two limits. One shrinks as the bar thickens and the
        // other follows the aspect ratio. A zero height removes the second limit instead of
        // dividing by zero.
        float arcAdj = clamp(1000.0F, adj3, Math.min((0.0F - thicknessAdj + 73490.0F) / 4.0F, height == 0 ? Float.POSITIVE_INFINITY : (float) (36745 * width / height)));
        // The offset gets whatever the bar and dots leave. With a thickness of 23520 and a dot
        // size of 11760, it can reach 73490 - 47040 - 23520 = 2930.
        float offsetAdj = clamp(0.0F, adj2, -4.0F * arcAdj / 1.0F + 73490.0F - thicknessAdj);
        float halfThickness = thicknessAdj * (float) height / 200000.0F;
        float arcRadius = arcAdj * (float) height / 100000.0F;
        float halfBarWidth = (float) (width * 73490 / 200000);
        float barTop = (float) (halfHeight + 0) - halfThickness;
        float barBottom = (float) halfHeight + halfThickness - 0.0F;
        // arcY is the bar top less the offset and two dot radii. The dot's full circle starts here
        // at 270 degrees, its top point, so the dot fills arcY to arcY + 2 * arcRadius.
        float arcY = barTop + 0.0F - (offsetAdj * (float) height / 100000.0F + arcRadius - 0.0F) + 0.0F - arcRadius;
        float barLeft = (float) (halfWidth + 0) - halfBarWidth;
        float barRight = halfBarWidth + (float) halfWidth - 0.0F;
        textRect.set((int) barLeft, (int) barTop, (int) barRight, (int) barBottom);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo((float) halfWidth, arcY);
        pathBuilder.arcTo(arcRadius, arcRadius, 1.62E7F, 2.16E7F);
        pathBuilder.close();
        // The lower dot mirrors the upper one across the height. Its full 360-degree circle starts
        // at its bottom point, at 90 degrees.
        pathBuilder.moveTo((float) halfWidth, (float) (height + 0) - arcY);
        pathBuilder.arcTo(arcRadius, arcRadius, 5400000.0F, 2.16E7F);
        pathBuilder.close();
        pathBuilder.moveTo(barLeft, barTop);
        pathBuilder.lineTo(barRight, barTop);
        pathBuilder.lineTo(barRight, barBottom);
        pathBuilder.lineTo(barLeft, barBottom);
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

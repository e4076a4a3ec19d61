/*
 * Builds a single centred horizontal bar as one closed rectangle. Its height comes from the one
 * adjustment, and its width is a fixed share of the bounds. computePaths uses the bar itself as
 * the text box and stores the outline moved to the bounds' position.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class MathMinus extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        if (param != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(param));
        } else {
            return 23520;
        }
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        Math.min(width, height);
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        float adj = (float) adjustments[0];
        // An adjustment of 100000 means the full height. The default 23520 on a height of 100
        // gives halfThickness = 100 * 23520 / 200000 = 11.76, so the bar is about 23.5 units tall.
        float halfThickness = (float) height * clamp(0.0F, adj, 100000.0F) / 200000.0F;
        // The product is truncated in integer math before the cast, so the bar's half-width can
        // fall slightly short of width * 73490 / 200000.
        float halfBarWidth = (float) (width * 73490 / 200000);
        float barTop = (float) (halfHeight + 0) - halfThickness;
        float barBottom = halfThickness + (float) halfHeight - 0.0F;
        float barLeft = (float) (halfWidth + 0) - halfBarWidth;
        float barRight = halfBarWidth + (float) halfWidth - 0.0F;
        textRect.set((int) barLeft, (int) barTop, (int) barRight, (int) barBottom);
        textRect.offset(rect.left, rect.top);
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

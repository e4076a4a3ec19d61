/*
 * Builds a closed, stroked ten-point polygon: a vertical shaft with a full-width triangular head
 * at the top edge and another at the bottom edge. Adjustment 0 sets the shaft width as a share of
 * the width. Adjustment 1 sets each head's length as a share of the shorter side. Coordinates are
 * local and are shifted by rect's top-left once built.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossArrowShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        default:
                throw new IndexOutOfBoundsException(Integer.toString(i));

        case 0:
        case 1:
                return 50000;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        int l = j / 2;
        float f = adjustments[0];
        float f1 = adjustments[1];
        // Caps adjustment 1 so each head is at most half the height. For width 100 and height 200,
        // k is 100, the cap is 100000 and a head can be 100 tall. An empty rect gives a cap of 0.
        float f2 = k == 0 ? 0.0F : 50000 * i / k;
        float f3 = clamp(0.0F, f, 100000F);
        float f4 = k * clamp(0.0F, f1, f2) / 100000.0F;
        float f5 = i + 0 - f4;
        // f6 is half the shaft width. With the defaults and a 100 × 200 rect, the shaft runs from
        // x 25 to 75 and each head is 50 tall.
        float f6 = f3 * j / 200000.0F;
        float f7 = l + 0 - f6;
        float f8 = f6 + l - 0.0F;
        // f9 is how far the head's slanted edge from (0, f4) to (l, 0) rises at x = f7. The text
        // box therefore starts where the shaft's left edge meets the upper head and ends at the
        // matching point on the lower head.
        float f9 = f7 * f4 / l;
        textRect.set((int)f7, (int)(f4 + 0.0F - f9), (int)f8, (int)(f9 + f5 - 0.0F));
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, f4);
        pathBuilder.lineTo(l, 0.0F);
        pathBuilder.lineTo(j, f4);
        pathBuilder.lineTo(f8, f4);
        pathBuilder.lineTo(f8, f5);
        pathBuilder.lineTo(j, f5);
        pathBuilder.lineTo(l, i);
        pathBuilder.lineTo(0.0F, f5);
        pathBuilder.lineTo(f7, f5);
        pathBuilder.lineTo(f7, f4);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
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

/*
 * Builds a closed, stroked seven-point arrow pointing up: a full-width triangular head at the top
 * and a centred shaft down to the bottom edge. Adjustment 0 sets the shaft width as a share of the
 * width, and adjustment 1 sets the head length as a share of the shorter side. Points are local
 * and are shifted by rect's top-left after building.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossShape3 extends TrigShapeGeometry {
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
        int j = rect.height();
        int k = rect.width();
        int l = Math.min(k, j);
        int i1 = k / 2;
        float f = adjustments[0];
        float f1 = adjustments[1];
        // This cap lets the head grow to the full height: for width 100 and height 200 it is
        // 200000. An empty rect falls back to 100000.
        float f2 = l == 0 ? 100000 : 100000 * j / l;
        float f3 = clamp(0.0F, f, 100000F);
        float f7 = l * clamp(0.0F, f1, f2) / 100000.0F;
        float f8 = f3 * k / 200000.0F;
        float f9 = i1 + 0 - f8;
        float f10 = f8 + i1 - 0.0F;
        // The text top is where the shaft's left edge x = f9 meets the head's side from (0, f7) to
        // (i1, 0). For 100 × 200 with the defaults, f7 is 50 and f9 is 25, giving a top of 50 −
        // 25·50/50 = 25.
        textRect.set((int)f9, (int)(f7 + 0.0F - f9 * f7 / i1), (int)f10, j);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, f7);
        pathBuilder.lineTo(i1, 0.0F);
        pathBuilder.lineTo(k, f7);
        pathBuilder.lineTo(f10, f7);
        pathBuilder.lineTo(f10, j);
        pathBuilder.lineTo(f9, j);
        pathBuilder.lineTo(f9, f7);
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

/*
 * Builds one stroked closed polygon: a full-width box along the bottom with a shaft rising from
 * its centre to a triangular head at the top edge. The four adjustments set head half-width, shaft
 * width, head length and box height. textRect covers the box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DoubleArrowShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        case 0:
        case 1:
        case 2:
                return 25000;
        case 3:
                return 64977;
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
        float f2 = adjustments[2];
        float f3 = adjustments[3];
        // The clamps run in dependency order. Head half-width comes first, then shaft width capped
        // at twice it, then head length capped at the full height, then box height capped at what
        // the head leaves. An empty rect caps the first and third at 0.
        float f4 = clamp(0.0F, f1, k == 0 ? 0 : 50000 * j / k);
        float f5 = clamp(0.0F, f, 2.0F * f4 / 1.0F);
        float f6 = clamp(0.0F, f2, k == 0 ? 0 : 100000 * i / k);
        float f7 = clamp(0.0F, f3, 100000.0F - k * f6 / i);
        float f8 = f4 * k / 100000.0F;
        float f9 = f5 * k / 200000.0F;
        float f10 = l + 0 - f9;
        float f11 = f9 + l - 0.0F;
        float f12 = k * f6 / 100000.0F;
        // For 100 × 100 with the defaults, the head spans x 25..75 and is 25 tall, and the shaft
        // spans 37.5..62.5. The box cap is 75000, and 64977 puts the box top at about 35.
        float f13 = i + 0 - i * f7 / 100000.0F;
        textRect.set(0, (int)f13, j, i);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, f13);
        pathBuilder.lineTo(f10, f13);
        pathBuilder.lineTo(f10, f12);
        pathBuilder.lineTo(l + 0 - f8, f12);
        pathBuilder.lineTo(l, 0.0F);
        pathBuilder.lineTo(f8 + l - 0.0F, f12);
        pathBuilder.lineTo(f11, f12);
        pathBuilder.lineTo(f11, f13);
        pathBuilder.lineTo(j, f13);
        pathBuilder.lineTo(j, i);
        pathBuilder.lineTo(0.0F, i);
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

/*
 * Builds one stroked closed 18-point polygon: a full-width band across the middle with a shaft
 * rising to a head at the top edge and falling to a head at the bottom edge. The adjustments give
 * head half-width, shaft width, head length and band height. textRect covers the band.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FourArrowShape extends TrigShapeGeometry {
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
                return 48123;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        int l = i / 2;
        int i1 = j / 2;
        float f = adjustments[0];
        float f1 = adjustments[1];
        float f2 = adjustments[2];
        float f3 = adjustments[3];
        // Head half-width is capped relative to the width and shaft width at twice the head
        // half-width. Head length is capped at half the height because there are two heads. An
        // empty rect caps the first and third at 0.
        float f4 = clamp(0.0F, f1, k == 0 ? 0 : 50000 * j / k);
        float f5 = clamp(0.0F, f, 2.0F * f4 / 1.0F);
        float f6 = clamp(0.0F, f2, k == 0 ? 0 : 50000 * i / k);
        // k·f6/l is about twice the head length as a share of the height, so the band plus both
        // heads fits in the height.
        float f7 = clamp(0.0F, f3, 100000.0F - k * f6 / l);
        float f8 = f4 * k / 100000.0F;
        float f9 = f5 * k / 200000.0F;
        float f10 = i1 + 0 - f8;
        float f11 = i1 + 0 - f9;
        float f12 = f9 + i1 - 0.0F;
        float f13 = f8 + i1 - 0.0F;
        float f14 = k * f6 / 100000.0F;
        float f15 = i + 0 - f14;
        // f16 is half the band height, centred on l. For 100 × 100 with the defaults, the heads
        // are 25 tall and 50 wide and the shaft is 25 wide. The band cap is 50000, and 48123 gives
        // a band from about 25.9 to 74.1.
        float f16 = f7 * i / 200000.0F;
        float f17 = l + 0 - f16;
        float f18 = l + f16 - 0.0F;
        textRect.set(0, (int)f17, j, (int)f18);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, f17);
        pathBuilder.lineTo(f11, f17);
        pathBuilder.lineTo(f11, f14);
        pathBuilder.lineTo(f10, f14);
        pathBuilder.lineTo(i1, 0.0F);
        pathBuilder.lineTo(f13, f14);
        pathBuilder.lineTo(f12, f14);
        pathBuilder.lineTo(f12, f17);
        pathBuilder.lineTo(j, f17);
        pathBuilder.lineTo(j, f18);
        pathBuilder.lineTo(f12, f18);
        pathBuilder.lineTo(f12, f15);
        pathBuilder.lineTo(f13, f15);
        pathBuilder.lineTo(i1, i);
        pathBuilder.lineTo(f10, f15);
        pathBuilder.lineTo(f11, f15);
        pathBuilder.lineTo(f11, f18);
        pathBuilder.lineTo(0.0F, f18);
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

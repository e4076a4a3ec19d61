/*
 * Builds one stroked closed outline of a bent arrow. A thick band rises along the left edge and
 * turns right along the top with rounded outer and inner corners. It then runs down to a head
 * pointing downward near the right edge. The five adjustments set band thickness, head half-width,
 * head length, outer corner radius and tip height. textRect is the whole rect.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundedCornerFrameShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 5;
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
                return 43750;
        case 4:
                return 75000;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        float f = adjustments[0];
        float f1 = adjustments[1];
        float f2 = adjustments[2];
        float f3 = adjustments[3];
        float f4 = adjustments[4];
        float f5 = clamp(0.0F, f1, 25000F);
        float f6 = clamp(0.0F, f, 2.0F * f5 / 1.0F);
        float f7 = clamp(0.0F, f2, (100000F - k * f6 / i) * i / k);
        // The tip height's lower bound is band thickness plus head length, as shares of the
        // height, so the head's base stays at or below the top band.
        float f8 = clamp((f7 + f6 - 0.0F) * k / i, f4, 100000F);
        float f9 = f6 * k / 100000.0F;
        float f10 = f5 * k / 100000.0F;
        // f11 offsets the band from the head's outer edge, centring the descending band on the tip
        // x f18 with edges at f18 ± f9/2.
        float f11 = 0.0F + f10 - 1.0F * f9 / 2.0F;
        float f12 = f8 * i / 100000.0F;
        float f13 = 0.0F + f12 - f7 * k / 100000.0F;
        float f14 = j + 0 - f11;
        // The outer radius is capped at half the top band's outer width f14 and at the head's base
        // height f13.
        float f15 = k * clamp(0.0F, f3, Math.min(1.0F * f14 / 2.0F, f13) * 100000.0F / k) / 100000.0F;
        // Inner corner radius, never negative.
        float f16 = Math.max(0.0F + f15 - f9, 0.0F);
        // For 100 × 100 with the defaults: thickness 25, head from y 50 to the tip at (75, 75),
        // outer radius 43.75, inner radius 18.75, descending band from x 62.5 to 87.5.
        float f17 = f9 + f16 - 0.0F;
        float f18 = j + 0 - f10;
        float f19 = 0.0F + f18 - f10;
        float f20 = f11 + f19 - 0.0F;
        textRect.set(0, 0, j, i);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, i);
        pathBuilder.lineTo(0.0F, f15);
        pathBuilder.arcTo(f15, f15, 10800000F, 5400000F);
        pathBuilder.lineTo(0.0F + f14 - f15, 0.0F);
        pathBuilder.arcTo(f15, f15, 16200000F, 5400000F);
        pathBuilder.lineTo(f14, f13);
        pathBuilder.lineTo(j, f13);
        pathBuilder.lineTo(f18, f12);
        pathBuilder.lineTo(f19, f13);
        pathBuilder.lineTo(f20, f13);
        pathBuilder.lineTo(f20, f17);
        pathBuilder.arcTo(f16, f16, 0.0F, -5400000F);
        pathBuilder.lineTo(f17, f9);
        pathBuilder.arcTo(f16, f16, 16200000F, -5400000F);
        pathBuilder.lineTo(f9, i);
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

/*
 * Builds one stroked closed trapezoid with its long side on the bottom edge. The top side is inset
 * equally from both corners by an amount that adjustment 0 sets as a share of the shorter side.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TrapezoidShape3 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        default:
                throw new IndexOutOfBoundsException(Integer.toString(i));
        case 0:
                return 25000;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        int l = i / 3;
        int i1 = j / 3;
        float f = adjustments[0];
        // Caps the adjustment so the two insets at most meet at the centre. max(k, 1) keeps a
        // zero-sized side from dividing by zero.
        float f1 = 50000 * j / Math.max(k, 1);
        float f2 = clamp(0f, f, f1);
        float f3 = k * f2 / 100000.0F;
        // The text insets grow with how far the adjustment is toward its cap, reaching a third of
        // the width and height at the cap. For 300 × 150 with the default 25000, the cap is 100000
        // and the inset is 37.5. The text box then runs from (25, 12) to (275, 150).
        float f4 = i1 * f2 / f1;
        textRect.set((int)f4, (int)(l * f2 / f1), (int)(j + 0 - f4), i);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, i);
        pathBuilder.lineTo(f3, 0.0F);
        pathBuilder.lineTo(j + 0 - f3, 0.0F);
        pathBuilder.lineTo(j, i);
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

/*
 * Builds a single stroked closed triangle with its base on the bottom edge and its apex on the top
 * edge. Adjustment 0 places the apex from the left corner (0) to the right corner (100000).
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class IsoscelesTriangleShape2 extends TrigShapeGeometry {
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
                return 50000;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        int l = i / 2;
        int i1 = j / 2;
        float f = clamp(0.0F, adjustments[0], 100000F);
        // f1 is half the apex x, and the text box spans half the width from there on the lower
        // half. For width 200 with the default 50000, the apex is at 100 and the text box runs
        // from x 50 to 150.
        float f1 = j * f / 200000.0F;
        textRect.set((int)f1, l, (int)(i1 + f1 - 0.0F), i);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, i);
        pathBuilder.lineTo(f * j / 100000.0F, 0.0F);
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

/*
 * Builds one stroked closed shape with a wavy top and bottom. Each edge is a single cubic curve,
 * with the bottom drawn right to left to match the top, and straight sides join them. Adjustment 0
 * sets the amplitude as a share of the height. Adjustment 1 shifts the two edges sideways against
 * each other.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class WaveShape3 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        int j;
                switch(i){
                    case 0:
                          j = 12500;
                          break;
                    case 1:
                          j = 0;
                          break;
                    default:
                      throw new IndexOutOfBoundsException(Integer.toString(i));
                }
            return j;
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        float f = clamp(0f, adjustments[0], 20000F);
        float f1 = clamp(-10000F, adjustments[1], 10000F);
        float f2 = i * f / 100000.0F;
        // The control points sit 10/3 of the amplitude above and below the baseline on opposite
        // sides, so each edge rises on one side and dips on the other.
        float f3 = 10.0F * f2 / 3.0F;
        float f4 = 0.0F + f2 - f3;
        float f5 = f2 + f3 - 0.0F;
        float f6 = i + 0 - f2;
        float f7 = 0.0F + f6 - f3;
        float f8 = f3 + f6 - 0.0F;
        // Adjustment 1 is bounded to -10000..10000, and 10000 gives a shift of a fifth of the
        // width.
        float f9 = f1 * j / 50000.0F;
        // Split the horizontal shift into a left and a right offset.
        float f10;
        if (f9 > 0.0F) {
            f10 = 0.0F;
        } else {
            f10 = f9;
        }
        float f11 = 0.0F - f10;
        // For width 500 and adjustment 1 of 5000, f9 is 50: the top runs 0..450 and the bottom
        // 50..500. With -5000, the top runs 50..500 and the bottom 0..450.
        if (!(f9 > 0.0F)) {
            f9 = 0.0F;
        }
        float f12 = j + 0 - f9;
        // f13 is a third of the edge length, which puts the control points a third and two thirds
        // of the way along each edge.
        float f13 = (f10 + f12) / 3.0F;
        float f14 = f11 + f13 - 0.0F;
        float f15 = (f14 + f12) / 2.0F;
        float f16 = f9 + 0.0F - 0.0F;
        float f17 = j + f10 - 0.0F;
        float f18 = f16 + f13 - 0.0F;
        float f19 = (f18 + f17) / 2.0F;
        float max = Math.max(f11, f16);
        float min1 = Math.min(f12, f17);
        float f20 = f * i / 50000.0F;
        // The text box covers only the x range that both edges share, and stays twice the
        // amplitude inside the top and bottom.
        textRect.set((int)max, (int)f20, (int)min1, (int)(i - f20));
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(f11, f2);
        pathBuilder.cubicTo(f14, f4, f15, f5, f12, f2);
        pathBuilder.lineTo(f17, f6);
        pathBuilder.cubicTo(f19, f8, f18, f7, f16, f6);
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

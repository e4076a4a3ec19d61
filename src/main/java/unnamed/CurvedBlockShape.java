/*
 * Builds a scroll-like shape as three paths from one PathBuilder, each section ending with build()
 * before the next begins with moveTo. The three are an unstroked body, the curls again as a
 * separately moded path, and a stroked outline with open detail strokes. Adjustment 0 sets the
 * curl size as a share of the shorter side. All points are local until each Path is offset by
 * rect's top-left.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CurvedBlockShape extends TrigShapeGeometry {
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
                return 12500;
        }
    }

    @Override
    protected final void computePaths() {
        int i = rect.height();
        int j = rect.width();
        int k = Math.min(j, i);
        // f is the curl size and f1, f2 are its half and quarter, used as arc radii. For 200 × 400
        // and the default 12500: f is 25, f1 12.5, f2 6.25, f5 175 and f8 387.5.
        float f = k * clamp(0.0F, adjustments[0], 25000F) / 100000.0F;
        float f1 = 1.0F * f / 2.0F;
        float f2 = 1.0F * f / 4.0F;
        float f3 = f + f1 - 0.0F;
        float f4 = f + f - 0.0F;
        float f5 = j + 0 - f;
        float f6 = j + 0 - f1;
        float f7 = i + 0 - f;
        float f8 = i + 0 - f1;
        // In that example the text box runs from (25, 25) to (175, 387), stopping half a curl
        // above the bottom.
        textRect.set((int)f, (int)f, (int)f5, (int)f8);
        textRect.offset(rect.left, rect.top);
        // Filled body with the top roll.
        pathBuilder.moveTo(f1, i);
        // Angles are in 60000ths of a degree, so 5400000 is a quarter turn. A negative sweep runs
        // the arc the opposite way.
        pathBuilder.arcTo(f1, f1, 5400000F, -5400000F);
        pathBuilder.lineTo(f1, f8);
        pathBuilder.arcTo(f2, f2, 5400000F, -10800000F);
        pathBuilder.lineTo(f, f7);
        pathBuilder.lineTo(f, f1);
        pathBuilder.arcTo(f1, f1, 10800000F, 5400000F);
        pathBuilder.lineTo(f6, 0.0F);
        pathBuilder.arcTo(f1, f1, 16200000F, 10800000F);
        pathBuilder.lineTo(f5, f);
        pathBuilder.lineTo(f5, f8);
        pathBuilder.arcTo(f1, f1, 0.0F, 5400000F);
        pathBuilder.close();
        pathBuilder.moveTo(f4, f1);
        pathBuilder.arcTo(f1, f1, 0.0F, 5400000F);
        pathBuilder.arcTo(f2, f2, 5400000F, 10800000F);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;
        // Shaded rolls.
        pathBuilder.moveTo(f4, f1);
        pathBuilder.arcTo(f1, f1, 0.0F, 5400000F);
        pathBuilder.arcTo(f2, f2, 5400000F, 10800000F);
        pathBuilder.close();
        pathBuilder.moveTo(f, f8);
        pathBuilder.arcTo(f1, f1, 0.0F, 16200000F);
        pathBuilder.arcTo(f2, f2, 16200000F, 10800000F);
        pathBuilder.close();
        Path path1 = pathBuilder.build();
        path1.offset(rect.left, rect.top);
        paths[1] = path1;
        stroked[1] = false;
        // Path 1 repeats the top curl and adds the lower-left curl at (f, f8), with its own mode
        // value and no stroke.
        pathModes[1] = 4;
        // Outline.
        pathBuilder.moveTo(f, f7);
        pathBuilder.lineTo(f, f1);
        pathBuilder.arcTo(f1, f1, 10800000F, 5400000F);
        pathBuilder.lineTo(f6, 0.0F);
        pathBuilder.arcTo(f1, f1, 16200000F, 10800000F);
        pathBuilder.lineTo(f5, f);
        pathBuilder.lineTo(f5, f8);
        pathBuilder.arcTo(f1, f1, 0.0F, 5400000F);
        pathBuilder.lineTo(f1, i);
        pathBuilder.arcTo(f1, f1, 5400000F, 10800000F);
        pathBuilder.close();
        // These outline pieces have no close(), so they stay open strokes: the top roll's inner
        // edge, the line from f5 back to f3, and the lower-left roll edges.
        pathBuilder.moveTo(f3, 0.0F);
        pathBuilder.arcTo(f1, f1, 16200000F, 10800000F);
        pathBuilder.arcTo(f2, f2, 5400000F, 10800000F);
        pathBuilder.lineTo(f4, f1);
        pathBuilder.moveTo(f5, f);
        pathBuilder.lineTo(f3, f);
        pathBuilder.moveTo(f1, f7);
        pathBuilder.arcTo(f2, f2, 16200000F, 10800000F);
        pathBuilder.lineTo(f, f8);
        pathBuilder.moveTo(f1, i);
        pathBuilder.arcTo(f1, f1, 5400000F, -5400000F);
        pathBuilder.lineTo(f, f7);
        Path path2 = pathBuilder.build();
        path2.offset(rect.left, rect.top);
        paths[2] = path2;
        stroked[2] = true;
        pathModes[2] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 3;
    }
}

/*
 * Builds a trapezoid whose bottom edge spans the full width. Two separate adjustments pull the top
 * corners in from the left and right, and the result is one closed stroked outline. The text box
 * shrinks with the insets: the larger inset lowers its top, and each side moves in by up to a
 * third of the width.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Trapezoid extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        if (param != 0 && param != 1) {
            throw new IndexOutOfBoundsException(Integer.toString(param));
        } else {
            return 25000;
        }
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        int min = Math.min(width, height);
        int thirdHeight = height / 3;
        int thirdWidth = width / 3;
        float adj1 = (float) adjustments[0];
        float adj2 = (float) adjustments[1];
        // The cap keeps the inset within half the width: min * maxAdj / 100000 comes to about
        // width / 2. The integer divisions can push it slightly above or below. A zero smaller side
        // leaves the cap unbounded, as the inset is then zero.
        float maxAdj = min == 0 ? Float.POSITIVE_INFINITY : (float) (50000 * width / min);
        float leftAdj = clamp(0.0F, adj1, maxAdj);
        float rightAdj = clamp(0.0F, adj2, maxAdj);
        // The text top drops by up to a third of the height as the larger inset nears maxAdj. When
        // both insets are 0, it stays at 0.
        float textTop = (float) thirdHeight * Math.max(leftAdj, rightAdj) / maxAdj;
        // Each side of the text box moves in by a third of the width, scaled by that side's own
        // share of maxAdj.
        textRect.set((int) ((float) thirdWidth * leftAdj / maxAdj), (int) textTop, (int) ((float) (width + 0) - (float) thirdWidth * rightAdj / maxAdj), height);
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo(0.0F, (float) height);
        // Each top corner moves in by min * adj / 100000. A width of 200, a height of 100 and the
        // default 25000 move each top corner in by 25 units.
        pathBuilder.lineTo((float) min * leftAdj / 100000.0F, 0.0F);
        pathBuilder.lineTo((float) (width + 0) - (float) min * rightAdj / 100000.0F, 0.0F);
        pathBuilder.lineTo((float) width, (float) height);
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

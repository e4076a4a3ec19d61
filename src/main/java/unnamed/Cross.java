/*
 * Builds a plus sign as one closed, twelve-corner stroked outline. The arm span is a fixed
 * fraction of each side, and the bar thickness comes from the single adjustment. computePaths
 * works out every corner from the half-width, half-height and shorter side. It records a text box
 * across the horizontal bar and stores the outline moved to the bounds' position.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Cross extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int param) {
        if (param != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(param));
        } else {
            // This default is on the same scale as the clamp bound, where 100000 stands for the
            // full shorter side.
            return 23520;
        }
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        int min = Math.min(width, height);
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        float adj = (float) adjustments[0];
        float thicknessAdj = clamp(0.0F, adj, 73490.0F);
        // The integer division runs before the float cast, so the arm extent is truncated. A width
        // of 200 gives 200 * 73490 / 200000 = 73 on each side of the centre.
        float halfArmWidth = (float) (width * 73490 / 200000);
        float halfArmHeight = (float) (height * 73490 / 200000);
        // The clamp at 73490 means that on a square the bar's half-thickness can at most equal the
        // arm extent. The bar then never grows past the arm ends.
        float halfThickness = (float) min * thicknessAdj / 200000.0F;
        float left = (float) (halfWidth + 0) - halfArmWidth;
        float innerLeft = (float) (halfWidth + 0) - halfThickness;
        float innerRight = (float) halfWidth + halfThickness - 0.0F;
        float right = halfArmWidth + (float) halfWidth - 0.0F;
        float top = (float) (halfHeight + 0) - halfArmHeight;
        float innerTop = (float) (halfHeight + 0) - halfThickness;
        float innerBottom = halfThickness + (float) halfHeight - 0.0F;
        float bottom = halfArmHeight + (float) halfHeight - 0.0F;
        textRect.set((int) left, (int) innerTop, (int) right, (int) innerBottom);
        textRect.offset(rect.left, rect.top);
        // The outline starts at the left end of the bar's top edge and walks clockwise on screen
        // around all four arms.
        pathBuilder.moveTo(left, innerTop);
        pathBuilder.lineTo(innerLeft, innerTop);
        pathBuilder.lineTo(innerLeft, top);
        pathBuilder.lineTo(innerRight, top);
        pathBuilder.lineTo(innerRight, innerTop);
        pathBuilder.lineTo(right, innerTop);
        pathBuilder.lineTo(right, innerBottom);
        pathBuilder.lineTo(innerRight, innerBottom);
        pathBuilder.lineTo(innerRight, bottom);
        pathBuilder.lineTo(innerLeft, bottom);
        pathBuilder.lineTo(innerLeft, innerBottom);
        pathBuilder.lineTo(left, innerBottom);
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

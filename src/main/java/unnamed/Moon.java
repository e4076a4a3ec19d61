/*
 * Builds a full ellipse filling the bounds, plus two closed arc segments on a concentric ellipse
 * inset by the thickness, all in one stroked path. The second segment sits 180 degrees from the
 * first. The single adjustment sets the inset, and the arcs' start and sweep shift with how far
 * that adjustment is from 18750. computePaths finds the arc's starting point on the inner ellipse,
 * uses it and the opposite point as the two starts, and records a text box inside the outer
 * ellipse.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Moon extends TrigShapeGeometry {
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
            return 18750;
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
        float thicknessAdj = clamp(0.0F, adj, 50000.0F);
        // The clamp at 50000 keeps the inset to at most half the shorter side. An adjustment of
        // 100000 would equal the whole shorter side.
        float thickness = (float) min * thicknessAdj / 100000.0F;
        float innerRadiusX = (float) (halfWidth + 0) - thickness;
        float innerRadiusY = (float) (halfHeight + 0) - thickness;
        float diagonalAngle = atanRatio((float) width, (float) height);
        float barAngleOffset = atanRatio(innerRadiusX * innerRadiusY / distance3(scaledCos(innerRadiusY, diagonalAngle), scaledSin(innerRadiusX, diagonalAngle), 0.0F), thickness * 1.0F / 2.0F);
        float adjDelta = 18750.0F - thicknessAdj;
        float sweep = 4.0F * barAngleOffset / 1.0F + -8100000.0F - 2700000.0F * adjDelta / 18750.0F;
        float startAngle = atanRatio((float) width, (float) height) + 1500000.0F - 0.0F + adjDelta * 800000.0F / 18750.0F - 0.0F + barAngleOffset - 0.0F;
        float oppositeStartAngle = 0.0F + startAngle - 1.08E7F;
        // The two inner radii are combined in the polar-radius form of an ellipse at startAngle,
        // so that moveTo lands on the inner ellipse where the arc begins.
        float startRadius = innerRadiusX * innerRadiusY / distance3(scaledCos(innerRadiusY, startAngle), scaledSin(innerRadiusX, startAngle), 0.0F);
        float startDx = scaledCos(startRadius, startAngle);
        float startDy = scaledSin(startRadius, startAngle);
        float startX = (float) halfWidth + startDx - 0.0F;
        float startY = (float) halfHeight + startDy - 0.0F;
        // The second segment starts at this point, reflected through the centre. It uses
        // oppositeStartAngle, 10800000 (180 degrees) less, with the same sweep, so the two
        // segments are point-symmetric.
        float oppositeX = (float) (halfWidth + 0) - startDx;
        float oppositeY = (float) (halfHeight + 0) - startDy;
        // The text box corners sit at 2700000 (45 degrees) on the outer ellipse, which gives the
        // largest-area axis-aligned box inside it.
        float textDx = scaledCos((float) halfWidth, 2700000.0F);
        float textDy = scaledSin((float) halfHeight, 2700000.0F);
        textRect.set((int) ((float) (halfWidth + 0) - textDx), (int) ((float) (halfHeight + 0) - textDy), (int) (textDx + (float) halfWidth - 0.0F), (int) (textDy + (float) halfHeight - 0.0F));
        textRect.offset(rect.left, rect.top);
        // The outer ellipse is drawn as four 90-degree arcs. They start at the left edge and pass
        // through the top, right and bottom before returning.
        pathBuilder.moveTo(0.0F, (float) halfHeight);
        pathBuilder.arcTo((float) halfWidth, (float) halfHeight, 1.08E7F, 5400000.0F);
        pathBuilder.arcTo((float) halfWidth, (float) halfHeight, 1.62E7F, 5400000.0F);
        pathBuilder.arcTo((float) halfWidth, (float) halfHeight, 0.0F, 5400000.0F);
        pathBuilder.arcTo((float) halfWidth, (float) halfHeight, 5400000.0F, 5400000.0F);
        pathBuilder.close();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.arcTo(innerRadiusX, innerRadiusY, startAngle, sweep);
        pathBuilder.close();
        pathBuilder.moveTo(oppositeX, oppositeY);
        pathBuilder.arcTo(innerRadiusX, innerRadiusY, oppositeStartAngle, sweep);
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

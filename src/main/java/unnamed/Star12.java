package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Builds an X of two crossing bars laid along the bounds' diagonals, as one closed, twelve-corner
 * stroked outline. The single adjustment sets the bar thickness, while the bar length is a fixed
 * share of the diagonal. computePaths derives the upper-left end corners and reflects them across
 * the width and height to get the other three ends and the four notches where the bars meet.
 */
public final class Star12 extends TrigShapeGeometry {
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
        // The thickness scales the shorter side. With a shorter side of 100 and the default 23520,
        // the bar is 23.52 units thick.
        float thickness = (float) min * clamp(0.0F, adj, 51965.0F) / 100000.0F;
        float angle = arcTangent((float) width, (float) height);
        float sin = scaledSin(1.0F, angle);
        float cos = scaledCos(1.0F, angle);
        float tan = tanScale(1.0F, angle);
        float diagonal = distance3((float) width, (float) height, 0.0F);
        // The bar length is the diagonal less 51965/100000 of itself, so a diagonal of 500 gives
        // 240.175.
        float length = diagonal + 0.0F - 51965.0F * diagonal / 100000.0F;
        float lengthDx = cos * length / 2.0F;
        float lengthDy = length * sin / 2.0F;
        float thicknessDx = sin * thickness / 2.0F;
        float thicknessDy = thickness * cos / 2.0F;
        // x1,y1 and x2,y2 are the bar's upper-left end corners. They lie half the bar length from
        // the origin along the angle, stepped half the thickness to either side.
        float x1 = 0.0F + lengthDx - thicknessDx;
        float y1 = lengthDy + thicknessDy - 0.0F;
        float x2 = thicknessDx + lengthDx - 0.0F;
        float y2 = lengthDy + 0.0F - thicknessDy;
        // The upper edge from x2,y2 continues at slope tan to the vertical centre line, giving the
        // top notch. It is mirrored as height - centerTopY for the bottom notch.
        float centerTopY = ((float) (halfWidth + 0) - x2) * tan / 1.0F + y2 - 0.0F;
        float x3 = (float) (width + 0) - x2;
        float x4 = (float) (width + 0) - x1;
        float centerDx = ((float) (halfHeight + 0) - y1) * 1.0F / tan;
        float leftCenterX = centerDx + x1 - 0.0F;
        float y3 = (float) (height + 0) - y1;
        float y4 = (float) (height + 0) - y2;
        textRect.set((int) x1, (int) y2, (int) x4, (int) y4);
        textRect.offset(rect.left, rect.top);
        // The outline runs from the upper-left end through the top notch, the upper-right end, the
        // right notch, the lower-right end, the bottom notch, the lower-left end and the left
        // notch.
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo((float) halfWidth, centerTopY);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(x4, y1);
        pathBuilder.lineTo(0.0F + x4 - centerDx, (float) halfHeight);
        pathBuilder.lineTo(x4, y3);
        pathBuilder.lineTo(x3, y4);
        pathBuilder.lineTo((float) halfWidth, (float) (height + 0) - centerTopY);
        pathBuilder.lineTo(x2, y4);
        pathBuilder.lineTo(x1, y3);
        pathBuilder.lineTo(leftCenterX, (float) halfHeight);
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

package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * The outer edge is the right half of an ellipse filling the bounds. A second elliptical arc
 * brings the outline back from the top to close the shape.
 */
public final class Chord extends TrigShapeGeometry {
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
            return 50000;
        }
    }

    @Override
    protected final void computePaths() {
        int height = rect.height();
        int width = rect.width();
        int min = Math.min(width, height);
        int halfHeight = height / 2;
        float adj = (float) adjustments[0];
        // The adjustment is capped at 87500, so the thickness is at most 87.5% of the smaller
        // side.
        float thickness = clamp(0.0F, adj, 87500.0F) * (float) min / 100000.0F;
        float scaledThickness = (float) width * thickness / (float) min;
        float innerRadius = (float) (min + 0) - thickness;
        // 9598/32768 is about 0.293, so thickness 500 puts the chord about 146 units in.
        float chordInset = 9598.0F * thickness / 32768.0F;
        float chordDistance = (float) (min + 0) - chordInset;
        // The square root is truncated to an int before it is scaled to the height.
        float halfChord = (float) (int) Math.sqrt((float) (min * min / 1) + 0.0F - chordDistance * chordDistance / 1.0F) * (float) halfHeight / (float) min;
        // The inner arc's radii: across, half the span between the inner and outer edges; down,
        // from the same span measured on the shorter side.
        float innerSpan = (float) (min * min) / innerRadius * 2.0F - thickness * thickness / innerRadius;
        float innerRadiusY = (innerSpan / 2.0F - thickness) * (float) halfHeight / (float) min;
        float innerCenterX = ((((float) (min * min) / innerRadius * 2.0F / 1.0F + 0.0F - thickness * thickness / innerRadius + 0.0F - thickness) * (float) width / (float) min + 0.0F - scaledThickness) * 1.0F
                / 2.0F + scaledThickness - (float) width) * -1.0F / 1.0F;
        float innerRadiusX = (float) width - scaledThickness - innerCenterX;
        // The inner arc runs back from the top to the bottom corner, against the clock.
        float startAngle = arcTangent(innerCenterX, (float) (halfHeight * -1 / 1));
        float sweepAngle = arcTangent(innerCenterX, (float) halfHeight) + 0.0F - 2.16E7F + 0.0F - startAngle;
        textRect.set((int) ((float) width * chordInset / (float) min), (int) ((float) (halfHeight + 0) - halfChord), (int) scaledThickness, (int) (halfChord + (float) halfHeight - 0.0F));
        textRect.offset(rect.left, rect.top);
        pathBuilder.moveTo((float) width, (float) height);
        // The first arc sweeps 180 degrees clockwise from the bottom, in 60000ths of a degree, and
        // ends at the top-right corner.
        pathBuilder.arcTo((float) width, (float) halfHeight, 5400000.0F, 1.08E7F);
        pathBuilder.arcTo(innerRadiusX, innerRadiusY, startAngle, sweepAngle);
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

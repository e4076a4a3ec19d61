package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArchShape
        extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final int getDefaultAdjust(int idx) {
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected final void computePaths() {
        final int height = rect.height();
        final int width = rect.width();
        final int minVal = Math.min(width, height);

        // 2700000 is an eighth of a turn on the 21600000-per-turn scale of the arcTo calls below.
        // cos and sin are the horizontal and vertical offsets from the centre that bound the text
        // box.
        final float cos = scaledCos(rect.width() / 2, 2700000f - 0);
        final float sin = scaledSin(rect.height() / 2, 2700000f - 0);
        final float bottom = sin + rect.height() / 2 - 0f;
        atanRatio(width, height);
        // Offset these from the center of the bounding box.
        textRect.set((int) ((rect.width() / 2) + 0 - cos),
                (int) ((rect.height() / 2) + 0 - sin),
                (int) ((rect.width() / 2) + cos - 0),
                (int) bottom);
        textRect.offset(rect.left, rect.top);
        // Starts at the bottom centre. Three quarter-turn arcs pass through the left, top and
        // right extremes, then a final eighth turn heads down from the right extreme.
        pathBuilder.moveTo(width / 2, height / 1f);
        pathBuilder.arcTo(width / 2, height / 2, 5400000f, 5400000f);
        pathBuilder.arcTo(width / 2, height / 2, 10800000f, 5400000f);
        pathBuilder.arcTo(width / 2, height / 2, 16200000f, 5400000f);
        pathBuilder.arcTo(width / 2, height / 2, 0f, 2700000f);
        // bottom reuses the text box's vertical offset. The edge then drops to the bottom-right
        // corner, and close() returns to the start.
        pathBuilder.lineTo(width / 1f, bottom);
        pathBuilder.lineTo(width / 1f, height / 1f);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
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

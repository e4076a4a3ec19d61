/*
 * Builds a drum-like outline on a sixths grid, then shifts it and its text box by the bounding
 * box's left and top. computePaths fills three slots of the inherited paths, stroked and pathModes
 * arrays, matching getPathCount. No adjustment value is read, so the outline depends only on the
 * box size.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ArcedBandShape
        extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    /**
     * With no adjustments, every index is out of range.
     */
    @Override
    protected final int getDefaultAdjust(int idx) {
        throw new IndexOutOfBoundsException(Integer.toString(idx));
    }

    @Override
    protected final void computePaths() {
        final int height = rect.height();
        final int width = rect.width();
        final int minVal = Math.min(width, height);
        // Integer division happens before the float conversion, so a height of 100 gives 33, not
        // 33.33. The text starts at the lowest point of the top ellipse (height/3) and ends at 5/6
        // of the height.
        final float adj = rect.height() / 3;
        textRect.set(0, (int) adj, rect.width(), rect.height() * 5 / 6);
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 6f;
        final float scaley = height / 6f;

        pathBuilder.moveTo(0 * scalex, 1 * scaley);
        // Angles run 21600000 to a full turn. This half turn from 10800000 goes from the left end
        // over the top to (width, height/6), with radii of half the width and a sixth of the
        // height.
        pathBuilder.arcTo(3 * scalex, 1 * scaley, 1080 * 10000f, 1080 * 10000f);
        pathBuilder.lineTo(6 * scalex, 5 * scaley);
        pathBuilder.arcTo(3 * scalex, 1 * scaley, 0f, 1080 * 10000f);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
        paths[0] = path;
        // Path 0 is the only unstroked entry and the only one with mode 0; paths 1 and 2 are
        // stroked with mode -1.
        stroked[0] = false;
        pathModes[0] = 0;

        // This is the lower half of the top ellipse, from its right end down through (width/2,
        // height/3) to its left end, so the top reads as a full ellipse; it is left open.
        pathBuilder.moveTo(6 * scalex, 1 * scaley);
        pathBuilder.arcTo(3 * scalex, 1 * scaley, 0f, 1080 * 10000f);
        Path path1 = pathBuilder.build();
        path1.offset(rect.left, rect.top);
        // Set the path up.
        paths[1] = path1;
        stroked[1] = true;
        pathModes[1] = -1;

        // Rebuilds path 0's outline as a separate Path for the stroked, mode -1 slot.
        pathBuilder.moveTo(0 * scalex, 1 * scaley);
        pathBuilder.arcTo(3 * scalex, 1 * scaley, 1080 * 10000f, 1080 * 10000f);
        pathBuilder.lineTo(6 * scalex, 5 * scaley);
        pathBuilder.arcTo(3 * scalex, 1 * scaley, 0f, 1080 * 10000f);
        pathBuilder.close();
        Path path2 = pathBuilder.build();
        path2.offset(rect.left, rect.top);
        // Set the path up.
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

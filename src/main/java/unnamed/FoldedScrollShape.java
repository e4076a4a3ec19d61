package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FoldedScrollShape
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

        // Integer arithmetic. The box spans the front sheet from its top edge at 3675 to its right
        // edge at 18595 and down to the left end of its wavy edge at 20782. A height of 1000 gives
        // a top of 3675000 / 21600 = 170.
        final float adj = rect.height() * 3675 / 21600;
        textRect.set(0, (int) adj, rect.width() * 18595 / 21600, rect.height() * 20782 / 21600);
        textRect.offset(rect.left, rect.top);
        final float scalex = width / 21600f;
        final float scaley = height / 21600f;
        pathBuilder.moveTo(0 * scalex, 20782 * scaley);
        // The wavy lower edge runs from its left end at 20782 to the right side at 18022, dipping
        // down before it rises.
        pathBuilder.cubicTo(9298 * scalex, 23542 * scaley, 9298 * scalex, 18022 * scaley, 18595 * scalex, 18022 * scaley);
        pathBuilder.lineTo(18595 * scalex, 3675 * scaley);
        pathBuilder.lineTo(0 * scalex, 3675 * scaley);
        pathBuilder.close();
        // The second sheet is only the L-shaped strip above and to the right of the front sheet.
        // Its contour ends on the front sheet's right and top edges instead of covering that
        // sheet.
        pathBuilder.moveTo(1532 * scalex, 3675 * scaley);
        pathBuilder.lineTo(1532 * scalex, 1815 * scaley);
        pathBuilder.lineTo(20000 * scalex, 1815 * scaley);
        pathBuilder.lineTo(20000 * scalex, 16252 * scaley);
        pathBuilder.cubicTo(19298 * scalex, 16252 * scaley, 18595 * scalex, 16352 * scaley, 18595 * scalex, 16352 * scaley);
        pathBuilder.lineTo(18595 * scalex, 3675 * scaley);
        pathBuilder.close();
        // The third sheet is built the same way, against the second sheet's top edge at 1815 and
        // right edge at 20000.
        pathBuilder.moveTo(2972 * scalex, 1815 * scaley);
        pathBuilder.lineTo(2972 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 14392 * scaley);
        pathBuilder.cubicTo(20800 * scalex, 14392 * scaley, 20000 * scalex, 14467 * scaley, 20000 * scalex, 14467 * scaley);
        pathBuilder.lineTo(20000 * scalex, 1815 * scaley);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        // Set the path up.
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;
        // Reverses the front sheet's direction and leaves the back sheets open, for the stroked,
        // mode -1 path.
        pathBuilder.moveTo(0 * scalex, 3675 * scaley);
        pathBuilder.lineTo(18595 * scalex, 3675 * scaley);
        pathBuilder.lineTo(18595 * scalex, 18022 * scaley);
        // The same curve as the fill's wavy edge with its control points swapped, so it is traced
        // from right to left.
        pathBuilder.cubicTo(9298 * scalex, 18022 * scaley, 9298 * scalex, 23542 * scaley, 0 * scalex, 20782 * scaley);
        pathBuilder.close();
        pathBuilder.moveTo(1532 * scalex, 3675 * scaley);
        pathBuilder.lineTo(1532 * scalex, 1815 * scaley);
        pathBuilder.lineTo(20000 * scalex, 1815 * scaley);
        pathBuilder.lineTo(20000 * scalex, 16252 * scaley);
        pathBuilder.cubicTo(19298 * scalex, 16252 * scaley, 18595 * scalex, 16352 * scaley, 18595 * scalex, 16352 * scaley);
        // The moveTo starts a new contour, so no segment joins the second sheet's curl to the
        // third sheet.
        pathBuilder.moveTo(2972 * scalex, 1815 * scaley);
        pathBuilder.lineTo(2972 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 0 * scaley);
        pathBuilder.lineTo(21600 * scalex, 14392 * scaley);
        pathBuilder.cubicTo(20800 * scalex, 14392 * scaley, 20000 * scalex, 14467 * scaley, 20000 * scalex, 14467 * scaley);
        Path path1 = pathBuilder.build();
        path1.offset(rect.left, rect.top);
        // Set the path up.
        paths[1] = path1;
        stroked[1] = true;
        pathModes[1] = -1;
        // One closed contour around all three sheets, stepping down through each sheet's curled
        // corner, for the unstroked, mode -1 path.
        pathBuilder.moveTo(0 * scalex, 20782 * scaley);
        pathBuilder.cubicTo(9298 * scalex, 23542 * scaley, 9298 * scalex, 18022 * scaley, 18595 * scalex, 18022 * scaley);
        // Each climb stops at the y where that sheet's curl ends in paths 0 and 1 (16352, then
        // 14467), so the outline meets the curls exactly.
        pathBuilder.lineTo(18595 * scalex, 16352 * scaley);
        pathBuilder.cubicTo(18595 * scalex, 16352 * scaley, 19298 * scalex, 16252 * scaley, 20000 * scalex, 16252 * scaley);
        pathBuilder.lineTo(20000 * scalex, 14467 * scaley);
        pathBuilder.cubicTo(20000 * scalex, 14467 * scaley, 20800 * scalex, 14392 * scaley, 21600 * scalex, 14392 * scaley);
        pathBuilder.lineTo(21600 * scalex, 0 * scaley);
        // Crosses the top, then steps down the left edges of the back sheets to the front sheet's
        // top-left corner.
        pathBuilder.lineTo(2972 * scalex, 0 * scaley);
        pathBuilder.lineTo(2972 * scalex, 1815 * scaley);
        pathBuilder.lineTo(1532 * scalex, 1815 * scaley);
        pathBuilder.lineTo(1532 * scalex, 3675 * scaley);
        pathBuilder.lineTo(0 * scalex, 3675 * scaley);
        pathBuilder.close();
        Path path2 = pathBuilder.build();
        path2.offset(rect.left, rect.top);
        // Set the path up.
        paths[2] = path2;
        stroked[2] = false;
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

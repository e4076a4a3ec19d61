/*
 * Builds one stroked, closed rectangle with quarter-arc corners of radius rad = min(w, h) / 6,
 * plus a text box inset by r on every side. There are no adjustments.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundRect extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public final int getPathCount() {
        return 1;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int s = Math.min(w, h);
        final int rad = s / 6;
        // All of this math is integer: s = 600 gives rad = 100 and r = 2928900 / 100000 = 29, so
        // the text box is inset by 29.
        float r = rad * 29289 / 100000;
        final int left = (int) (0 + r);
        final int top = (int) (0 + r);
        final int right = (int) (0 + w - r);
        final int bottom = (int) (0 + h - r);

        textRect.set(left, top, right, bottom);
        textRect.offset(rect.left, rect.top);

        // Each corner arc starts at 180, 270, 0 or 90 degrees (in 60000ths) and sweeps a quarter
        // turn, so the path rounds the top-left, top-right, bottom-right and bottom-left corners
        // in that order, with a straight edge between each pair.
        pathBuilder.moveTo(0, rad);
        pathBuilder.arcTo(rad, rad, 10800000, 5400000);
        pathBuilder.lineTo(0 + w - rad, 0);
        pathBuilder.arcTo(rad, rad, 16200000, 5400000);
        pathBuilder.lineTo(w, 0 + h - rad);
        pathBuilder.arcTo(rad, rad, 0, 5400000);
        pathBuilder.lineTo(rad, h);
        pathBuilder.arcTo(rad, rad, 5400000, 5400000);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

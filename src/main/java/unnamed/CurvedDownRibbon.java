/*
 * Builds a ribbon whose center band and side ears bow along quadratic curves, as three paths in
 * rect-relative coordinates later shifted by rect.left and rect.top. Three adjustments over 100000
 * set the band's top depth (a1), its width (a2) and the curve depth (a3). Path 0 is the unstroked
 * outline, path 1 an unstroked region between the inner folds, and path 2 the outline plus four
 * fold segments, the only stroked path.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CurvedDownRibbon extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 3;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0) return 25000;
        if (index == 1) return 50000;
        if (index == 2) return 12500;

        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public final int getPathCount() {
        return 3;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int s = Math.min(w, h);
        final int cx = w / 2;
        final int wd8 = w / 8;

        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];

        float a1 = clamp(0, adj1, 100000);
        float a2 = clamp(25000, adj2, 75000);
        // a3 stays between minAdj3 and a1. minAdj3 turns positive only once a1 exceeds 100000 / 3;
        // for example, a1 = 60000 gives 60000 - 40000 / 2 = 40000.
        float minAdj3 = Math.max(0, 0 + a1 - (100000 - a1) * 1 / 2);
        float a3 = clamp(minAdj3, adj3, a1);

        // With the defaults on w = 800, h = 400: a3 = 12500, left = 200, x2 = 300, x3 = 500, right
        // = 600, x5 = 700, dy3 = 50, qy1 = 0.25, dy1 = 100, y2 = 46.875, y3 = 87.5, y4 = 112.5 and
        // y8 = 387.5.
        float left = 0 + cx - a2 * w / 200000;
        float x2 = left + wd8 - 0;
        float x3 = 0 + w - x2;
        float right = 0 + w - left;
        float x5 = 0 + w - wd8;
        float dy3 = a3 * h / 100000;
        float qy1 = 4 * dy3 / w;
        float q1 = x2 * x2 / w;
        float y2 = (0 + x2 - q1) * qy1 / 1;
        float tx1 = 1 * x2 / 2;
        float ty1 = qy1 * tx1 / 1;
        float tx2 = 0 + w - tx1;
        float dy1 = a1 * h / 100000;
        float y1 = 0 + dy1 - dy3;
        float q3 = (0 + left - left * left / w) * qy1 / 1;
        float y3 = q3 + y1 - 0;
        // y4 equals 2 * dy1 - y3, so it overshoots as a control point, while the band's top curve
        // peaks at exactly dy1: (87.5 + 2 * 112.5 + 87.5) / 4 = 100.
        float y4 = dy3 + y1 - y3 + dy3 - 0 + y1 - 0;
        float y5 = h + 0 - dy1;
        float y6 = (dy3 * 14 / 16 + y5) / 2;
        float y7 = q3 + y5 - 0;
        float y8 = y3 + y5 - 0;
        float tx4 = 1 * left / 2;
        float ty4 = qy1 * tx4 / 1 + y5 - 0;
        float tx5 = 0 + w - tx4;
        float y9 = y4 + y5 - 0;
        float y10 = y1 + y2 - 0;
        float y11 = dy1 + dy1 - y10;

        // The text box spans the band from dy1 down to y8, which is (200, 100, 600, 387) in the
        // example after int truncation.
        textRect.set((int) left, (int) dy1, (int) right, (int) y8);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, 0);
        pathBuilder.quadTo(tx1, ty1, x2, y2);
        pathBuilder.lineTo(left, y3);
        pathBuilder.quadTo(cx, y4, right, y3);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.quadTo(tx2, ty1, w, 0);
        pathBuilder.lineTo(x5, y6);
        pathBuilder.lineTo(w, y5);
        pathBuilder.quadTo(tx5, ty4, right, y7);
        pathBuilder.lineTo(right, y8);
        pathBuilder.quadTo(cx, y9, left, y8);
        pathBuilder.lineTo(left, y7);
        pathBuilder.quadTo(tx4, ty4, 0, y5);
        pathBuilder.lineTo(wd8, y6);
        pathBuilder.close();
        Path allPath = pathBuilder.build();
        allPath.offset(rect.left, rect.top);
        paths[0] = allPath;
        // Outline path, not stroked, drawn in mode 0.
        stroked[0] = false;
        pathModes[0] = 0;

        // This closed region lies between x = x2 and x = x3, bounded by the band's top curve and
        // by a curve from y10 with control y11 = 2 * dy1 - y10, so both curves reach dy1 at the
        // center.
        pathBuilder.moveTo(x2, y10);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(left, y3);
        pathBuilder.quadTo(cx, y4, right, y3);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(x3, y10);
        pathBuilder.quadTo(cx, y11, x2, y10);
        pathBuilder.close();
        Path innerPath = pathBuilder.build();
        innerPath.offset(rect.left, rect.top);
        paths[1] = innerPath;
        stroked[1] = false;
        pathModes[1] = 4;

        // The outline is traced again into this build, so the one stroked path draws the border
        // along with the folds.
        pathBuilder.moveTo(0, 0);
        pathBuilder.quadTo(tx1, ty1, x2, y2);
        pathBuilder.lineTo(left, y3);
        pathBuilder.quadTo(cx, y4, right, y3);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.quadTo(tx2, ty1, w, 0);
        pathBuilder.lineTo(x5, y6);
        pathBuilder.lineTo(w, y5);
        pathBuilder.quadTo(tx5, ty4, right, y7);
        pathBuilder.lineTo(right, y8);
        pathBuilder.quadTo(cx, y9, left, y8);
        pathBuilder.lineTo(left, y7);
        pathBuilder.quadTo(tx4, ty4, 0, y5);
        pathBuilder.lineTo(wd8, y6);
        pathBuilder.close();

        // fold lines on top of the outline
        pathBuilder.moveTo(left, y7);
        pathBuilder.lineTo(left, y3);
        pathBuilder.moveTo(right, y3);
        pathBuilder.lineTo(right, y7);
        pathBuilder.moveTo(x2, y2);
        pathBuilder.lineTo(x2, y10);
        pathBuilder.moveTo(x3, y10);
        pathBuilder.lineTo(x3, y2);
        // The folds are open segments, each started by moveTo: x = left and x = right between y3
        // and y7, and x = x2 and x = x3 between y2 and y10.
        Path strokePath = pathBuilder.build();
        strokePath.offset(rect.left, rect.top);
        paths[2] = strokePath;
        stroked[2] = true;
        pathModes[2] = -1;
    }
}

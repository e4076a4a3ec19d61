/*
 * Builds the vertical mirror of CurvedDownRibbon: each y is h minus a depth measured up from the
 * bottom edge, so the band and ears bow upward. The adjustments, clamping and x positions match
 * that class, and the three paths play the same roles: an unstroked outline, an unstroked region
 * between the inner folds, and a stroked path made of the outline plus four fold segments. All
 * paths and the text box are shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CurvedUpRibbon extends TrigShapeGeometry {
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
        float minAdj3 = Math.max(0, 0 + a1 - (100000 - a1) * 1 / 2);
        float a3 = clamp(minAdj3, adj3, a1);

        // With the defaults on w = 800, h = 400: left = 200, x2 = 300, q2 = 46.875, y2 = 353.125,
        // dy2 = 50, q4 = 87.5, y3 = 312.5, q5 = 112.5, y4 = 287.5, y5 = 300, y7 = 62.5, y8 = 12.5,
        // y9 = -12.5 and y10 = 303.125.
        float left = 0 + cx - a2 * w / 200000;
        float x2 = left + wd8 - 0;
        float x3 = 0 + w - x2;
        float right = 0 + w - left;
        float x5 = 0 + w - wd8;
        float dy3 = a3 * h / 100000;
        float qy1 = 4 * dy3 / w;
        float q1 = x2 * x2 / w;
        float q2 = (0 + x2 - q1) * qy1 / 1;
        float y2 = h + 0 - q2;
        float tx1 = 1 * x2 / 2;
        float ty1 = h + 0 - qy1 * tx1 / 1;
        float tx2 = 0 + w - tx1;
        float dy1 = a1 * h / 100000;
        float dy2 = 0 + dy1 - dy3;
        float q3 = (0 + left - left * left / w) * qy1 / 1;
        float q4 = q3 + dy2 - 0;
        float y3 = h + 0 - q4;
        float q5 = dy3 + dy2 - q4 + dy3 - 0 + dy2 - 0;
        float y4 = h + 0 - q5;
        float y5 = h + 0 - dy1;
        // These values subtract from h a sum that includes y5 (= h - dy1), so they land near the
        // top; for example, y7 = 400 - (37.5 + 300) = 62.5.
        float y6 = h + 0 - (dy3 * 14 / 16 + y5) / 2;
        float y7 = h + 0 - (q3 + y5 - 0);
        float y8 = h + 0 - (q4 + y5 - 0);
        float tx4 = 1 * left / 2;
        float ty4 = h + 0 - (qy1 * tx4 / 1 + y5 - 0);
        float tx5 = 0 + w - tx4;
        // y9 may go negative because it is only a control point; in the example the band's upper
        // curve peaks at (12.5 + 2 * -12.5 + 12.5) / 4 = 0, the rect's top edge.
        float y9 = h + 0 - (q5 + y5 - 0);
        float q6 = q2 + dy2 - 0;
        float y10 = h + 0 - q6;
        float y11 = h + 0 - (dy1 + dy1 - q6);

        // The text box covers the band from y8 down to y5, which is (200, 12, 600, 300) in the
        // example.
        textRect.set((int) left, (int) y8, (int) right, (int) y5);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, h);
        pathBuilder.quadTo(tx1, ty1, x2, y2);
        pathBuilder.lineTo(left, y3);
        pathBuilder.quadTo(cx, y4, right, y3);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.quadTo(tx2, ty1, w, h);
        pathBuilder.lineTo(x5, y6);
        // The ears reach their top edge at dy1, the mirror of the down ribbon's h - dy1.
        pathBuilder.lineTo(w, dy1);
        pathBuilder.quadTo(tx5, ty4, right, y7);
        pathBuilder.lineTo(right, y8);
        pathBuilder.quadTo(cx, y9, left, y8);
        pathBuilder.lineTo(left, y7);
        pathBuilder.quadTo(tx4, ty4, 0, dy1);
        pathBuilder.lineTo(wd8, y6);
        pathBuilder.close();
        Path allPath = pathBuilder.build();
        allPath.offset(rect.left, rect.top);
        paths[0] = allPath;
        stroked[0] = false;
        // Outline path, not stroked, in mode 0.
        pathModes[0] = 0;

        // This region lies between x = x2 and x = x3, bounded by the band's lower curve through
        // control y4 and by a curve from y10 through control y11; both curves reach 300 = h - dy1
        // at the center in the example.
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

        // The outline is traced again in the reverse direction, starting at the left ear's bottom
        // corner, so the stroked path carries the border along with the folds.
        pathBuilder.moveTo(0, h);
        pathBuilder.lineTo(wd8, y6);
        pathBuilder.lineTo(0, dy1);
        pathBuilder.quadTo(tx4, ty4, left, y7);
        pathBuilder.lineTo(left, y8);
        pathBuilder.quadTo(cx, y9, right, y8);
        pathBuilder.lineTo(right, y7);
        pathBuilder.quadTo(tx5, ty4, w, dy1);
        pathBuilder.lineTo(x5, y6);
        pathBuilder.lineTo(w, h);
        pathBuilder.quadTo(tx2, ty1, x3, y2);
        pathBuilder.lineTo(right, y3);
        pathBuilder.quadTo(cx, y4, left, y3);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.quadTo(tx1, ty1, 0, h);
        pathBuilder.close();

        // fold lines on top of the outline
        pathBuilder.moveTo(left, y3);
        pathBuilder.lineTo(left, y7);
        pathBuilder.moveTo(right, y7);
        pathBuilder.lineTo(right, y3);
        pathBuilder.moveTo(x2, y10);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.moveTo(x3, y2);
        pathBuilder.lineTo(x3, y10);
        // The folds are open segments begun by moveTo: x = left and x = right between y3 and y7,
        // and x = x2 and x = x3 between y2 and y10.
        Path strokePath = pathBuilder.build();
        strokePath.offset(rect.left, rect.top);
        paths[2] = strokePath;
        stroked[2] = true;
        pathModes[2] = -1;
    }
}

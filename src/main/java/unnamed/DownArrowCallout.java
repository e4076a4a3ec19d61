/*
 * Builds one stroked outline: a box from the top edge down to y3 and, below it, a stem and an
 * arrowhead ending at the bottom-center point (cx, h). Four adjustments over 100000 set the stem
 * width (a1), the head half-width (a2), the head length (a3) and the box height (a4). The text box
 * is the box part, shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DownArrowCallout extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0 || index == 1 || index == 2) return 25000;
        if (index == 3) return 64977;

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
        final int cx = w / 2;

        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float adj4 = adjustments[3];

        float a2 = clamp(0, adj2, s == 0 ? 0 : 50000 * w / s);
        // Capping a1 at 2 * a2 keeps the stem's half-width dx1 = s * a1 / 200000 within the head's
        // half-width dx2 = s * a2 / 100000.
        float maxAdj1 = 2 * a2;
        float a1 = clamp(0, adj1, maxAdj1);
        float maxAdj3 = s == 0 ? 100000 : 100000 * h / s;
        float a3 = clamp(0, adj3, maxAdj3);
        // This cap keeps the box bottom y3 = h * a4 / 100000 at or above the head base y2 = h - s
        // * a3 / 100000. For example, w = 200, h = 400 with the defaults gives maxAdj4 = 87500, y3
        // ≈ 259.9 and y2 = 350.
        float maxAdj4 = 100000 - s * a3 / h;
        float a4 = clamp(0, adj4, maxAdj4);
        float dx2 = s * a2 / 100000;
        float dx1 = s * a1 / 200000;
        float x2 = cx - dx2;
        float x3 = cx - dx1;
        float x4 = cx + dx1;
        float x5 = cx + dx2;
        float y2 = h - s * a3 / 100000;
        float y3 = h * a4 / 100000;

        textRect.set(0, 0, w, (int) y3);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, y3);
        pathBuilder.lineTo(x4, y3);
        pathBuilder.lineTo(x4, y2);
        pathBuilder.lineTo(x5, y2);
        pathBuilder.lineTo(cx, h);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.lineTo(x3, y2);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(0, y3);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = true;
        pathModes[0] = 0;
    }
}

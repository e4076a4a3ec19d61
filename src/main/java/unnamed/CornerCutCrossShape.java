/*
 * Builds one closed, stroked outline: a vertical bar from x3 to x7 over the full height, crossed
 * by a horizontal band that ends in a triangular point at the middle of the left and right edges.
 * computePaths derives every vertex from rect's size and the four adjustments in box-local
 * coordinates, then shifts the outline and the bar-shaped text area by rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CornerCutCrossShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 4;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        case 0:
        case 1:
        case 2:
            return 25000;
        case 3:
            return 48123;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int minWH = Math.min(w, h);
        int halfh = h / 2;
        int halfw = w / 2;
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        float adj3 = adjustments[2];
        float adj4 = adjustments[3];

        // With w=200 and h=100, minWH is 100 and the bound is 50000, so the default 25000 gives
        // a1=25, putting the point's corners at y4=25 and x5=75.
        float hAdj2 = clamp(0, adj2, minWH == 0 ? 0 : 50000 * h / minWH);
        // Bounding adj1 by 2*hAdj2 makes x2 at most a1, so the band is never taller than the
        // triangular ends.
        float wAdj1 = clamp(0, adj1, hAdj2 * 2);
        float wAdj3 = clamp(0, adj3, minWH == 0 ? 0 : 50000 * w / minWH);
        // For even w, hAdj4 at this bound gives a4 = halfw - a3, so x3 lands exactly on a3 and no
        // further left.
        float hAdj4 = clamp(0, adj4, 100000 - minWH * wAdj3 / halfw);
        float a1 = minWH * hAdj2 / 100000;
        float x2 = wAdj1 * minWH / 200000;
        float y4 = 0 + h / 2 - a1;
        float y1 = 0 + h / 2 - x2;
        // x6 and x5 mirror y1 and y4 about h/2 and serve as the vertical positions below the
        // centre line.
        float x6 = h / 2 + x2 - 0;
        float x5 = h / 2 + a1 - 0;
        float a3 = minWH * wAdj3 / 100000;
        float y6 = 0 + w - a3;
        float a4 = hAdj4 * w / 200000;
        float x3 = 0 + w / 2 - a4;
        float x7 = w / 2 + a4 - 0;
        textRect.set((int) x3, 0, (int) x7, h);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, halfh);
        pathBuilder.lineTo(a3, y4);
        pathBuilder.lineTo(a3, y1);
        pathBuilder.lineTo(x3, y1);
        pathBuilder.lineTo(x3, 0);
        pathBuilder.lineTo(x7, 0);
        pathBuilder.lineTo(x7, y1);
        pathBuilder.lineTo(y6, y1);
        pathBuilder.lineTo(y6, y4);
        pathBuilder.lineTo(w, halfh);
        pathBuilder.lineTo(y6, x5);
        pathBuilder.lineTo(y6, x6);
        pathBuilder.lineTo(x7, x6);
        pathBuilder.lineTo(x7, h);
        pathBuilder.lineTo(x3, h);
        pathBuilder.lineTo(x3, x6);
        pathBuilder.lineTo(a3, x6);
        pathBuilder.lineTo(a3, x5);
        pathBuilder.close();

        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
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

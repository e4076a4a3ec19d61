/*
 * Outlines a horizontal band between bh and ah that ends in a triangular point at the middle of
 * each side edge, with a2 setting how far each point reaches in. The closed path and the text area
 * over the band are built from the box origin, then shifted by rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossShape2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        case 0:
            return 50000;
        case 1:
            return 50000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int minWH = Math.min(w, h);
        int halfh = h / 2;
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];

        // Bounding hAdj2 by 50000*w/minWH keeps a2 at most w/2, so the two points can meet in the
        // middle.
        float hAdj2 = clamp(0, adj2, minWH == 0 ? 0 : 50000 * w / minWH);
        float a2 = 0 + minWH * hAdj2 / 100000;
        float wAdj1 = clamp(0, adj1, 100000);
        float a1 = 0 + h * wAdj1 / 200000;
        float x4 = 0 + w - a2;
        float x1 = 0 + a2;
        float ah = h / 2 + a1 - 0;
        float bh = h / 2 - a1;
        // hw1 puts the text edges where the band's edges meet the slanted sides: with w=200, h=100
        // and defaults, a2=50, a1=25, bh=25 and hw1=25, so text spans x 25 to 175.
        float hw1 = bh * a2 / (h/2);
        textRect.set((int)(x1 - hw1), (int)bh, (int)(x4 + hw1 - 0), (int)ah);
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, halfh);
        pathBuilder.lineTo(x1, 0);
        pathBuilder.lineTo(x1, bh);
        pathBuilder.lineTo(x4, bh);
        pathBuilder.lineTo(x4, 0);
        pathBuilder.lineTo(w, halfh);
        pathBuilder.lineTo(x4, h);
        pathBuilder.lineTo(x4, ah);
        pathBuilder.lineTo(x1, ah);
        pathBuilder.lineTo(x1, h);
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

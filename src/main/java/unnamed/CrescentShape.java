/*
 * Derives an outline of quarter-turn arcs with half-width halfW and height hR from two
 * adjustments, joined by a straight run down the middle from hR to h5. computePaths fills both
 * path slots from one builder in turn and pins the text area to the right edge.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Two paths share one geometry: path 0 is a closed unstroked outline and path 1 is the same outline
 * left open and stroked.
 */
public final class CrescentShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        case 0:
            return 8333;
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
        int halfW = w / 2;
        float adj1 = adjustments[0];
        float adj2 = adjustments[1];
        // adj2Val sets the straight run's length as a share of h out of 100000.
        float adj2Val = clamp(0, adj2, 100000);
        // The bound on adj1 is half the smaller of adj2Val and its complement, rescaled by
        // h/minWH; with w=200, h=100 and the defaults it is 25000, and hR = 100*8333/100000 =
        // 8.333.
        float hR = minWH
                * (clamp(0, adj1, Math.min(100000 - adj2Val, adj2Val) * 1f / 2f * h / minWH))
                / 100000;
        float h3 = 0 + hR;
        // With those numbers h5 = 8.333 + 50 = 58.333, the lower end of the run at halfW.
        float h5 = h3 + adj2Val * h / 100000;
        float dw2 = scaledCos(halfW, 2700000);
        float dh2 = scaledSin(hR, 2700000);
        // Horizontally the text area runs from dw2 left of the right edge to the edge; vertically
        // from dh2 above h3 to dh2 below h minus hR.
        textRect.set((int) (0 + w - dw2), (int) (0 + h3 - dh2), w, (int) (dh2 + h - hR));
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(w, h);
        pathBuilder.arcTo(halfW, hR, 5400000, 5400000);
        pathBuilder.lineTo(halfW, h5);
        pathBuilder.arcTo(halfW, hR, 0, -5400000);
        pathBuilder.arcTo(halfW, hR, 5400000, -5400000);
        pathBuilder.lineTo(halfW, hR);
        pathBuilder.arcTo(halfW, hR, 5400000 * 2, 5400000);
        pathBuilder.close();
        Path pathA = pathBuilder.build();
        pathA.offset(rect.left, rect.top);
        paths[0] = pathA;
        stroked[0] = false;
        pathModes[0] = 0;

        // Same steps as path 0 but without close(), so the stroked copy gets no closing line.
        pathBuilder.moveTo(w, h);
        pathBuilder.arcTo(halfW, hR, 5400000, 5400000);
        pathBuilder.lineTo(halfW, h5);
        pathBuilder.arcTo(halfW, hR, 0, -5400000);
        pathBuilder.arcTo(halfW, hR, 5400000, -5400000);
        pathBuilder.lineTo(halfW, hR);
        pathBuilder.arcTo(halfW, hR, 5400000 * 2, 5400000);
        Path pathB = pathBuilder.build();
        pathB.offset(rect.left, rect.top);
        paths[1] = pathB;
        stroked[1] = true;
        pathModes[1] = -1;
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 2;
    }

}

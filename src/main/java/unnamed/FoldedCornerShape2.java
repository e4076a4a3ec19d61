/*
 * Builds a shape from one straight line and two quarter-turn arcs of width w and height hR,
 * starting at the bottom-right corner and driven by a single adjustment. Both paths repeat the
 * same steps from one builder and, like the text area, are shifted by rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Path 0 is a closed unstroked outline and path 1 the same outline left open and stroked.
 */
public final class FoldedCornerShape2 extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int i) {
        switch (i) {
        case 0:
            return 8333;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected final void computePaths() {
        int h = rect.height();
        int w = rect.width();
        int minWH = Math.min(w, h);
        float adj = adjustments[0];
        // The bound 50000*h/minWH keeps hR at most h/2; with w=200 and h=100 the default 8333
        // gives hR = 100*8333/100000 = 8.333.
        float adjVal = clamp(0, adj, minWH == 0 ? 0 : 50000 * h / minWH);
        float hR = minWH * adjVal / 100000;

        float h3 = 0 + hR;
        float dw2 = scaledCos(w, 2700000);
        float dh2 = scaledSin(hR, 2700000);
        // The text area is pinned to the right edge and runs from dh2 above hR down to dh2 below h
        // minus hR.
        textRect.set((int) (0 + w - dw2), (int) (0 + h3 - dh2), w, (int) (dh2 + h - hR));
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(w, h);
        pathBuilder.arcTo(w, hR, 5400000, 5400000);
        pathBuilder.lineTo(0, hR);
        pathBuilder.arcTo(w, hR, 5400000 * 2, 5400000);
        pathBuilder.close();
        Path pathA = pathBuilder.build();
        pathA.offset(rect.left, rect.top);
        paths[0] = pathA;
        stroked[0] = false;
        pathModes[0] = 0;

        // Same steps as path 0 without close(), so the stroked copy has no closing segment.
        pathBuilder.moveTo(w, h);
        pathBuilder.arcTo(w, hR, 5400000, 5400000);
        pathBuilder.lineTo(0, hR);
        pathBuilder.arcTo(w, hR, 5400000 * 2, 5400000);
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

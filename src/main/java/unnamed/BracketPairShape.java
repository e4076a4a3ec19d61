/*
 * Builds the shape's geometry from one adjustment value. computePaths derives the corner radius
 * first, then the text rectangle, then the two paths. Both paths are built in shape-local
 * coordinates from 0,0 and shifted by rect.left and rect.top afterwards.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A pair of round brackets facing each other across the box; the adjustment is the corner radius
 * against the shorter side. Path 0 fills the rounded box unstroked, path 1 strokes the brackets.
 */
public final class BracketPairShape extends TrigShapeGeometry {
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        switch (index) {
            case 0:
                // 16667 in thousandths of a percent, a radius of about a sixth of the shorter
                // side.
                return 16667;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 2;
    }

    @Override
    protected final void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int ss = Math.min(w, h);
        // Example: w 600 and h 300 give ss 300, and the default 16667 gives x1 = 300*16667/100000
        // = 50.0. Values above 50000 clamp, so the radius never exceeds half the shorter side.
        final float x1 = ss * clamp(0, adjustments[0], 50000) / 100000f;
        final float x2 = w - x1;
        final float y2 = h - x1;
        // 29289 / 100000 is 1 - cos 45: the text box corners touch the arcs.
        final float il = x1 * 29289 / 100000f;

        // With x1 at 50, il is 14.64, so the text box is (14, 14, 585, 285) before the offset.
        textRect.set((int) il, (int) il, (int) (w - il), (int) (h - il));
        textRect.offset(rect.left, rect.top);

        pathBuilder.moveTo(0, x1);
        // Angles are in 60000ths of a degree: 10800000 is 180 degrees and 5400000 is a 90-degree
        // sweep.
        pathBuilder.arcTo(x1, x1, 10800000, 5400000);
        pathBuilder.lineTo(x2, 0);
        pathBuilder.arcTo(x1, x1, 16200000, 5400000);
        pathBuilder.lineTo(w, y2);
        pathBuilder.arcTo(x1, x1, 0, 5400000);
        pathBuilder.lineTo(x1, h);
        pathBuilder.arcTo(x1, x1, 5400000, 5400000);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The open stroke path has two parts. The left bracket runs from the bottom edge up and
        // round to the top-left. A separate subpath draws the right bracket from the top edge down
        // to the bottom-right.
        pathBuilder.moveTo(x1, h);
        pathBuilder.arcTo(x1, x1, 5400000, 5400000);
        pathBuilder.lineTo(0, x1);
        pathBuilder.arcTo(x1, x1, 10800000, 5400000);
        pathBuilder.moveTo(x2, 0);
        pathBuilder.arcTo(x1, x1, 16200000, 5400000);
        pathBuilder.lineTo(w, y2);
        pathBuilder.arcTo(x1, x1, 0, 5400000);
        path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[1] = path;
        stroked[1] = true;
        pathModes[1] = -1;
    }
}

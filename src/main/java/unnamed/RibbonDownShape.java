/*
 * Draws a ribbon whose centre panel spans x3p..x4p from the top down to y3p. Two tails sit lower,
 * between y4p and the bottom, and their outer ends are notched at wd8 and x2p. Small arcs of radii
 * wd32 by y6p curl the folds where the panel meets the tails. One builder produces three paths:
 * path 0 fills the whole silhouette, path 1 fills only the two fold pieces with mode 4, and path 2
 * strokes the outline and adds crease lines. Coordinates are rect-relative and offset into place
 * after each build.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RibbonDownShape extends TrigShapeGeometry {

    /**
     * Shared by all three paths, which are traced and built one after another.
     */
    private PathBuilder pathBuilder;

    public RibbonDownShape() {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
            case 0: return 16667;
            case 1: return 50000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 3;
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        final int r = Math.min(w, h);
        final int wd8 = w / 8;
        final int wd32 = w / 32;
        final float adj1 = adjustments[0];
        final float adj2 = adjustments[1];

        // Adjustment 0 is capped at 33333, so the fold depth y2p stays within a third of h.
        // Adjustment 1 is held in 25000..75000, so the panel width w*y1p/100000 is between a
        // quarter and three quarters of w.
        final float x1p = clamp(0, adj1 , 33333f);
        final float y1p = clamp(25000, adj2 , 75000);
        final float x2p = w - wd8;
        // w/2 is integer division, so an odd width shifts the panel by half a unit. Example:
        // w=320, h=160 with the defaults gives x3p=80, x4p=240, x5p=90, x6p=230, x7p=120, x8p=200,
        // x9p=110, x10p=210.
        final float x3p = (w / 2) - (w * y1p / 200000);
        final float x4p = (w / 2) + (w * y1p / 200000);
        final float x5p = x3p + wd32;
        final float x6p = x4p - wd32;
        final float x7p = x3p + wd8;
        final float x8p = x4p - wd8;
        final float x9p = x7p - wd32;
        final float x10p = x8p + wd32;
        // Same example: y1p1≈146.67, y2p=y4p≈26.67, y3p≈133.33, y6p≈6.67, y7p≈153.33, y8p=140.
        // y5p≈93.33 is the notch depth, halfway between y4p and h.
        final float y1p1 = h - (h * x1p / 200000);
        final float y2p = h * x1p / 100000;
        final float y3p = h - y2p;
        final float y4p = y2p - 0;
        final float y5p = (h + y4p) / 2;
        final float y6p = h * x1p / 400000;
        final float y7p = h - y6p;
        final float y8p = y1p1 - y6p;

        // Text sits inside the centre panel, above its bottom fold line y3p.
        textRect.set((int) x3p, 0, (int) x4p, (int) y3p);
        textRect.offset(rect.left, rect.top);
        // The trace starts at the bottom-left tail corner and runs along the bottom through the
        // left fold curls. It crosses the panel bottom at y3p, goes down the right fold and out to
        // the right tail and its notch, then up the panel's right side and across its top. It
        // finishes over the left tail to the left notch.
        pathBuilder.moveTo(0, h);
        pathBuilder.lineTo(x9p, h);
        pathBuilder.arcTo(wd32, y6p, 5400000f, -10800000f);
        pathBuilder.lineTo(x5p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 5400000f, 10800000f);
        pathBuilder.lineTo(x6p, y3p);
        pathBuilder.arcTo(wd32, y6p, 16200000f, 10800000f);
        pathBuilder.lineTo(x10p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 16200000f, -10800000f);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(x2p, y5p);
        pathBuilder.lineTo(w, y4p);
        pathBuilder.lineTo(x4p, y4p);
        pathBuilder.lineTo(x4p, y6p);
        pathBuilder.arcTo(wd32, y6p, 0, -5400000f);
        pathBuilder.lineTo(x5p, 0);
        pathBuilder.arcTo(wd32, y6p, 16200000f, -5400000f);
        pathBuilder.lineTo(x3p, y4p);
        pathBuilder.lineTo(0, y4p);
        pathBuilder.lineTo(wd8, y5p);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The left fold piece lies between x5p and x7p and the right piece between x6p and x8p;
        // each is closed and filled without a stroke.
        pathBuilder.moveTo(x7p, y7p);
        pathBuilder.arcTo(wd32, y6p, 0, -5400000f);
        pathBuilder.lineTo(x5p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 5400000f, 10800000f);
        pathBuilder.lineTo(x7p, y3p);
        pathBuilder.close();
        pathBuilder.moveTo(x8p, y7p);
        pathBuilder.arcTo(wd32, y6p, 10800000f, 5400000f);
        pathBuilder.lineTo(x6p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 5400000f, -10800000f);
        pathBuilder.lineTo(x8p, y3p);
        pathBuilder.close();
        Path p1 = pathBuilder.build();
        p1.offset(rect.left, rect.top);
        paths[1] = p1;
        stroked[1] = false;
        pathModes[1] = 4;

        // The stroked outline is traced in a different order from path 0 but must enclose the same
        // region. The crease lines added after close() are open subpaths.
        pathBuilder.moveTo(0, h);
        pathBuilder.lineTo(wd8, y5p);
        pathBuilder.lineTo(0, y4p);
        pathBuilder.lineTo(x3p, y4p);
        pathBuilder.lineTo(x3p, y6p);
        pathBuilder.arcTo(wd32, y6p, 10800000f, 5400000f);
        pathBuilder.lineTo(x6p, 0);
        pathBuilder.arcTo(wd32, y6p, 16200000f, 5400000f);
        pathBuilder.lineTo(x4p, y4p);
        pathBuilder.lineTo(x4p, y4p);
        pathBuilder.lineTo(w, y4p);
        pathBuilder.lineTo(x2p, y5p);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(x10p, h);
        pathBuilder.arcTo(wd32, y6p, 5400000f, 10800000f);
        pathBuilder.lineTo(x6p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 5400000f, -10800000f);
        pathBuilder.lineTo(x5p, y3p);
        pathBuilder.arcTo(wd32, y6p, 16200000f, -10800000f);
        pathBuilder.lineTo(x9p, y1p1);
        pathBuilder.arcTo(wd32, y6p, 16200000f, 10800000f);
        pathBuilder.close();
        // Creases at x7p and x8p run between y3p and y7p; those at x3p and x4p run between y4p and
        // y8p.
        pathBuilder.moveTo(x7p, y3p);
        pathBuilder.lineTo(x7p, y7p);
        pathBuilder.moveTo(x8p, y7p);
        pathBuilder.lineTo(x8p, y3p);
        pathBuilder.moveTo(x3p, y8p);
        pathBuilder.lineTo(x3p, y4p);
        pathBuilder.moveTo(x4p, y4p);
        pathBuilder.lineTo(x4p, y8p);

        Path p2 = pathBuilder.build();
        p2.offset(rect.left, rect.top);
        paths[2] = p2;
        stroked[2] = true;
        pathModes[2] = -1;
    }
}

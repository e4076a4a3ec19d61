/*
 * Draws the upward ribbon: the centre panel spans x3p..x4p from y6p down to the bottom. The tails
 * sit higher, from the top to y7p, with notches at wd8 and x2p that reach half the tail height.
 * Fold curls of radii wd32 by y9p join the panel and the tails. One builder produces a filled
 * silhouette (path 0), a mode-4 fill of the two fold pieces (path 1), and a stroked outline with
 * crease lines (path 2). Each path is traced in rect-relative coordinates and offset into place.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RibbonUpShape extends TrigShapeGeometry {

    /**
     * Shared by all three paths, which are traced and built one after another.
     */
    private PathBuilder pathBuilder;

    public RibbonUpShape() {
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
        // Same limits as the downward ribbon: the fold depth y6p is at most a third of h, and the
        // panel width is between a quarter and three quarters of w.
        final float x1p = clamp(0, adj1, 33333f);
        final float y1p = clamp(25000, adj2, 75000);
        final float x2p = w - wd8;
        // Example: w=320, h=160 with the defaults gives x3p=80, x4p=240, x5p=90, x6p=230, x7p=120,
        // x8p=200, x9p=110, x10p=210.
        final float x3p = (w / 2) - w * y1p / 200000;
        final float x4p = (w / 2) + w * y1p / 200000;
        final float x5p = x3p + wd32;
        final float x6p = x4p - wd32;
        final float x7p = x3p + wd8;
        final float x8p = x4p - wd8;
        final float x9p = x7p - wd32;
        final float x10p = x8p + wd32;
        // Same example: y5p≈13.33, y6p≈26.67, y7p≈133.33, y9p≈6.67, y10p≈153.33, y11p=20.
        // y8p≈66.67 is half of y7p and sets the notch depth.
        final float y5p = h * x1p / 200000;
        final float y6p = h * x1p / 100000;
        final float y7p = h - y6p;
        final float y8p = 1f * y7p / 2;
        final float y9p = h * x1p / 400000;
        final float y10p = h - y9p;
        final float y11p = y6p - y9p;
        // Text fills the centre panel below its top fold line y6p.
        textRect.set((int) x3p, (int) y6p, (int) x4p, h);
        textRect.offset(rect.left, rect.top);
        // The outline starts at the top-left corner and runs along the top through the fold curls.
        // It crosses the panel top at y6p, goes out to the right tail and its notch, then down the
        // panel's right side and along the bottom. It returns through the left tail to its notch.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(x9p, 0);
        pathBuilder.arcTo(wd32, y9p, 16200000f, 10800000f);
        pathBuilder.lineTo(x5p, y5p);
        pathBuilder.arcTo(wd32, y9p, 16200000f, -10800000f);
        pathBuilder.lineTo(x6p, y6p);
        pathBuilder.arcTo(wd32, y9p, 5400000f, -10800000f);
        pathBuilder.lineTo(x10p, y5p);
        pathBuilder.arcTo(wd32, y9p, 5400000f, 10800000f);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(x2p, y8p);
        pathBuilder.lineTo(w, y7p);
        pathBuilder.lineTo(x4p, y7p);
        pathBuilder.lineTo(x4p, y10p);
        pathBuilder.arcTo(wd32, y9p, 0, 5400000f);
        pathBuilder.lineTo(x5p, h);
        pathBuilder.arcTo(wd32, y9p, 5400000f, 5400000f);
        pathBuilder.lineTo(x3p, y7p);
        pathBuilder.lineTo(0, y7p);
        pathBuilder.lineTo(wd8, y8p);
        pathBuilder.close();
        Path path = pathBuilder.build();
        path.offset(rect.left, rect.top);
        paths[0] = path;
        stroked[0] = false;
        pathModes[0] = 0;

        // The left fold piece lies between x5p and x7p and the right piece between x6p and x8p;
        // each is closed and filled without a stroke.
        pathBuilder.moveTo(x7p, y9p);
        pathBuilder.arcTo(wd32, y9p, 0, 5400000f);
        pathBuilder.lineTo(x5p, y5p);
        pathBuilder.arcTo(wd32, y9p, 16200000f, -10800000f);
        pathBuilder.lineTo(x7p, y6p);
        pathBuilder.close();
        pathBuilder.moveTo(x8p, y9p);
        pathBuilder.arcTo(wd32, y9p, 10800000f, -5400000f);
        pathBuilder.lineTo(x6p, y5p);
        pathBuilder.arcTo(wd32, y9p, 16200000f, 10800000f);
        pathBuilder.lineTo(x8p, y6p);
        pathBuilder.close();
        Path p1 = pathBuilder.build();
        p1.offset(rect.left, rect.top);
        paths[1] = p1;
        stroked[1] = false;
        pathModes[1] = 4;

        // Same outline as path 0 again, this time as the stroked path with mode -1. The open
        // moveTo/lineTo pairs after it add the fold crease lines. It must keep tracing the same
        // points as path 0 so the fill matches the stroke.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(x9p, 0);
        pathBuilder.arcTo(wd32, y9p, 16200000f, 10800000f);
        pathBuilder.lineTo(x5p, y5p);
        pathBuilder.arcTo(wd32, y9p, 16200000f, -10800000f);
        pathBuilder.lineTo(x6p, y6p);
        pathBuilder.arcTo(wd32, y9p, 5400000f, -10800000f);
        pathBuilder.lineTo(x10p, y5p);
        pathBuilder.arcTo(wd32, y9p, 5400000f, 10800000f);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(x2p, y8p);
        pathBuilder.lineTo(w, y7p);
        pathBuilder.lineTo(x4p, y7p);
        pathBuilder.lineTo(x4p, y10p);
        pathBuilder.arcTo(wd32, y9p, 0, 5400000f);
        pathBuilder.lineTo(x5p, h);
        pathBuilder.arcTo(wd32, y9p, 5400000f, 5400000f);
        pathBuilder.lineTo(x3p, y7p);
        pathBuilder.lineTo(0, y7p);
        pathBuilder.lineTo(wd8, y8p);
        pathBuilder.close();
        // Creases at x7p and x8p run between y9p and y6p; those at x3p and x4p run from the tail
        // bottom y7p up to y11p.
        pathBuilder.moveTo(x7p, y9p);
        pathBuilder.lineTo(x7p, y6p);
        pathBuilder.moveTo(x8p, y6p);
        pathBuilder.lineTo(x8p, y9p);
        pathBuilder.moveTo(x3p, y7p);
        pathBuilder.lineTo(x3p, y11p);
        pathBuilder.moveTo(x4p, y11p);
        pathBuilder.lineTo(x4p, y7p);

        Path p2 = pathBuilder.build();
        p2.offset(rect.left, rect.top);
        paths[2] = p2;
        stroked[2] = true;
        pathModes[2] = -1;
    }
}

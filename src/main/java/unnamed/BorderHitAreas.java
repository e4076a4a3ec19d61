/*
 * Computes touch rectangles around the outer edges and middle lines of a border preview. All
 * geometry sits in static fields: hitSize is the band thickness, and originX and originY are the
 * inset of the outer edges from the view's sides. Defaults are 30; constructing an instance on a
 * 160 dpi display rewrites every field to 20-based values, and because the fields are static that
 * holds for all later calls, so the constructor must run before rectangles are asked for.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class BorderHitAreas {

    private static int hitSize;
    private static int originX;
    private static int leftX;
    private static int originY;
    private static int topY;

    static {
        {
            // leftX and topY become 30 - 15 = 15, where bands begin half a hit size before the
            // edge inset.
            originX = BorderHitAreas.originY = hitSize = 30;
            leftX = originX - hitSize / 2;
            topY = originY - hitSize / 2;
        }
    }

    /**
     * Only a densityDpi of exactly 160 changes anything; other densities keep whatever values the
     * fields hold now.
     */
    public BorderHitAreas(View v) {
        if (v.getResources().getDisplayMetrics().densityDpi == 160) {
            BorderHitAreas.originX = BorderHitAreas.originY = BorderHitAreas.hitSize = 20;
            BorderHitAreas.leftX = BorderHitAreas.originX - BorderHitAreas.hitSize / 2;
            BorderHitAreas.topY = BorderHitAreas.originY - BorderHitAreas.hitSize / 2;
        }
    }

    public static int getHitSize() {
        return BorderHitAreas.hitSize;
    }

    /**
     * Ends a band half a hit size past the far inset: with defaults and x 200, 200 - 30 + 15 =
     * 185.
     */
    private static int toEndX(int x) {
        return x - BorderHitAreas.originX + BorderHitAreas.hitSize / 2;
    }

    /**
     * Band of height hitSize centered on y = originY; defaults with x 200 give Rect(15, 15, 185,
     * 45).
     */
    public static Rect topEdgeRect(int x) {
        return new Rect(BorderHitAreas.leftX,
                        BorderHitAreas.originY - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndX(x),
                        BorderHitAreas.originY + BorderHitAreas.hitSize / 2);
    }

    /**
     * Horizontal band centered originY above ly; with defaults and ly 200 its top and bottom are
     * 155 and 185.
     */
    public static Rect rowRect(int ly, int maxlength) {
        return new Rect(BorderHitAreas.leftX,
                        ly - BorderHitAreas.originY - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndX(maxlength),
                        ly - BorderHitAreas.originY + BorderHitAreas.hitSize / 2);
    }

    /**
     * Same formula as toEndX but with originY; the two insets are always assigned equal values.
     */
    private static int toEndY(int y) {
        return y - BorderHitAreas.originY + BorderHitAreas.hitSize / 2;
    }

    /**
     * Vertical band centered on x = originX, spanning from topY to the far inset of maxlength.
     */
    public static Rect leftEdgeRect(int maxlength) {
        return new Rect(BorderHitAreas.originX - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.topY,
                        BorderHitAreas.originX + BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndY(maxlength));
    }

    /**
     * Horizontal band centered on ly / 2 with integer division, so ly 201 centers it on 100.
     */
    public static Rect middleRowRect(int ly, int maxlength) {
        return new Rect(BorderHitAreas.leftX,
                        ly / 2 - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndX(maxlength),
                        ly / 2 + BorderHitAreas.hitSize / 2);
    }

    /**
     * Vertical band centered originX to the left of lx.
     */
    public static Rect rightEdgeRect(int maxlength, int lx) {
        return new Rect(lx - BorderHitAreas.originX - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.topY,
                        lx - BorderHitAreas.originX + BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndY(maxlength));
    }

    /**
     * Vertical band centered on lx / 2.
     */
    public static Rect middleColumnRect(int maxlength, int lx) {
        return new Rect(lx / 2 - BorderHitAreas.hitSize / 2,
                        BorderHitAreas.topY,
                        lx / 2 + BorderHitAreas.hitSize / 2,
                        BorderHitAreas.toEndY(maxlength));
    }
}

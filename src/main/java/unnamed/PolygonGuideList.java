/*
 * Builds the single path of a freeform shape from its polygon. computePaths copies the outline,
 * scales it so its bounds reach the shape rectangle's size, moves it to the rectangle's corner,
 * then marks it stroked and uses the whole rectangle for text. The shape has the polygon's
 * adjustment count, all defaulting to 0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** A freeform's geometry: its outline fitted to the shape's rectangle, filled (the rectangle where it has no vertices). */
public final class PolygonGuideList extends GuideList {

    private final EscherPolygonShape polygon;

    public PolygonGuideList(EscherPolygonShape polygon) {
        this.polygon = polygon;
    }

    @Override
    public int getAdjustmentCount() {
        return EscherPolygonShape.ADJUST_COUNT;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        return 0;
    }

    @Override
    protected void computePaths() {
        Path outline = new Path(polygon.getPath());
        if (outline.isEmpty()) {
            // a shape of the freeform types without vertices is its rectangle
            outline.addRect(0, 0, Math.max(1, rect.width()), Math.max(1, rect.height()), Path.Direction.CW);
        }
        RectF extent = new RectF();
        outline.computeBounds(extent, true);
        Matrix fit = new Matrix();
        // Scaling maps the outline's right and bottom bounds to the rectangle's width and height
        // from the origin, so any space left of or above the outline scales too. For example,
        // bounds reaching 200×100 in a 400×200 rectangle at (50, 50) scale by 2 and shift by (50,
        // 50). Bounds at or below 0 leave the scale at 1.
        if (extent.right > 0 && extent.bottom > 0) {
            fit.setScale(rect.width() / extent.right, rect.height() / extent.bottom);
        }
        fit.postTranslate(rect.left, rect.top);
        outline.transform(fit);
        paths[0] = outline;
        stroked[0] = true;
        pathModes[0] = 0;
        textRect.set(rect);
    }
}

/*
 * Base for shape outlines made of a fixed number of paths, each with a stroked flag and a mode,
 * plus integer adjustments and a target rectangle. The constructors call subclass hooks to size
 * the arrays and fill in default adjustments. computePaths fills the per-path data the first time
 * any lazy getter needs it. getDrawable wraps those paths in ShapeDrawables sized to the
 * rectangle, and getBounds caches the union of the paths whose mode is not -1. setAdjust and
 * setRect decide how much of this cached state survives a change.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * Shape geometry that is computed lazily. Subclasses fill paths, stroked, pathModes and textRect in
 * computePaths. The getters run computePaths once, then reuse the result until setAdjust or a
 * resize clears the prepared flag.
 */
public abstract class ShapeGeometry {
    /**
     * Set only after computePaths returns. If computePaths throws, the flag stays false and the
     * next getter tries again.
     */
    private boolean prepared;
    /**
     * True once drawables holds a ShapeDrawable for every path. Cleared whenever the paths are
     * rebuilt.
     */
    private boolean shapesReady;
    private final ShapeDrawable[] drawables;
    protected final Path[] paths;
    protected final boolean[] stroked;
    /**
     * getFactor, getPath and getBounds read these modes. Entries never assigned stay 0, which
     * gives factor 1.0 and counts toward the bounds.
     */
    protected final int[] pathModes;
    protected final Rect textRect;
    protected final Rect rect;
    /**
     * Holds one value per adjustment index, taken from getDefaultAdjust at construction and
     * replaced by setAdjust.
     */
    protected final int[] adjustments;
    /**
     * Both points are null unless usesAnchor returned true during construction. setRect moves them
     * along with the rectangle.
     */
    protected final Point anchorPoint;
    protected final Point auxPoint;
    /**
     * Cached union bounds for getBounds; null marks them as stale.
     */
    private RectF bounds;
    protected float height;
    protected float width;

    /**
     * This constructor calls getPathCount, getAdjustmentCount, getDefaultAdjust and usesAnchor
     * before any subclass field initializer or constructor body has run. Overrides must therefore
     * answer from constants, not from subclass fields. getPathCount is read four times here and
     * must return the same value each time.
     */
    public ShapeGeometry() {
        this.prepared = false;
        this.shapesReady = false;
        this.paths = new Path[this.getPathCount()];
        this.drawables = new ShapeDrawable[this.getPathCount()];
        this.stroked = new boolean[this.getPathCount()];
        this.pathModes = new int[this.getPathCount()];
        this.textRect = new Rect();
        this.rect = new Rect();
        this.adjustments = new int[this.getAdjustmentCount()];

        for (int index = 0; index < this.adjustments.length; ++index) {
            this.adjustments[index] = this.getDefaultAdjust(index);
        }

        if (this.usesAnchor()) {
            this.anchorPoint = new Point();
            this.auxPoint = new Point();
        } else {
            this.anchorPoint = null;
            this.auxPoint = null;
        }

    }

    /**
     * Sizes the per-path arrays from pathCount instead of getPathCount. The loops in the other
     * methods still use getPathCount, so the two must agree.
     */
    public ShapeGeometry(int pathCount) {
        this.prepared = false;
        this.shapesReady = false;
        this.paths = new Path[pathCount];
        this.drawables = new ShapeDrawable[pathCount];
        this.stroked = new boolean[pathCount];
        this.pathModes = new int[pathCount];
        this.textRect = new Rect();
        this.rect = new Rect();
        this.adjustments = new int[this.getAdjustmentCount()];

        for (int index = 0; index < this.adjustments.length; ++index) {
            this.adjustments[index] = this.getDefaultAdjust(index);
        }

        if (this.usesAnchor()) {
            this.anchorPoint = new Point();
            this.auxPoint = new Point();
        } else {
            this.anchorPoint = null;
            this.auxPoint = null;
        }

    }

    /**
     * Any mode not listed, including the default 0, gives 1.0. Reading the mode can trigger
     * computePaths first.
     */
    public final float getFactor(int pathIndex) {
        switch (this.getPathMode(pathIndex)) {
            case -1:
                return -1.0F;
            case 1:
                return 1.2F;
            case 2:
                return 1.1F;
            case 3:
                return 0.6F;
            case 4:
                return 0.8F;
            default:
                return 1.0F;
        }
    }

    public abstract int getAdjustmentCount();

    protected abstract int getDefaultAdjust(int index);

    protected abstract boolean usesAnchor();

    public abstract int getPathCount();

    /**
     * Combines all the paths into one. A mode -1 path is included only if it is stroked.
     */
    public final Path getPath() {
        // A new Path is built on every call, so changing it leaves the stored paths untouched. The
        // first getPathMode call in the loop triggers computePaths.
        Path p = new Path();

        for (int i = 0; i < this.getPathCount(); ++i) {
            if (this.getPathMode(i) != -1 || this.isStroked(i)) {
                p.addPath(this.getPathAt(i));
            }
        }

        return p;
    }

    public final Path getPathAt(int pathIndex) {
        if (!this.prepared) {
            this.computePaths();
            this.prepared = true;
        }

        // Returns the stored Path object itself, so a later same-size setRect moves it in place.
        return this.paths[pathIndex];
    }

    public final Point getAnchorPoint() {
        return this.anchorPoint;
    }

    public final Rect getTextRect() {
        if (!this.prepared) {
            this.computePaths();
            this.prepared = true;
        }

        // Returns the live field, so a caller that keeps it sees later offsets from setRect and
        // later recomputes.
        return this.textRect;
    }

    public final ShapeDrawable getDrawable(int pathIndex) {
        if (!this.prepared) {
            this.computePaths();
            this.prepared = true;
        }

        // All drawables are rebuilt together on first use. Each is sized to the rectangle's width
        // and height, with bounds starting at 0,0. They stay until setAdjust, or a size change in
        // setRect, clears shapesReady.
        if (!this.shapesReady) {
            for (int i = 0; i < this.getPathCount(); ++i) {
                PathShape shape = new PathShape(this.paths[i], this.rect.width(), this.rect.height());
                this.drawables[i] = new ShapeDrawable(shape);
                this.drawables[i].setBounds(0, 0, this.rect.width(), this.rect.height());
            }

            this.shapesReady = true;
        }

        return this.drawables[pathIndex];
    }

    protected abstract void computePaths();

    /**
     * Not final, so subclasses can filter the value first. There is no range check: an index
     * outside 0 to getAdjustmentCount() - 1 throws ArrayIndexOutOfBoundsException. Clearing all
     * three caches makes the next getter recompute the paths with the new value.
     */
    public void setAdjust(int adjustIndex, int value) {
        this.adjustments[adjustIndex] = value;
        this.bounds = null;
        this.shapesReady = false;
        this.prepared = false;
    }

    public final boolean isStroked(int pathIndex) {
        if (!this.prepared) {
            this.computePaths();
            this.prepared = true;
        }

        return this.stroked[pathIndex];
    }

    public final int getPathMode(int pathIndex) {
        if (!this.prepared) {
            this.computePaths();
            this.prepared = true;
        }

        return this.pathModes[pathIndex];
    }

    public final Point getAuxPoint() {
        return this.auxPoint;
    }

    public final int getRectWidth() {
        return this.rect.width();
    }

    /**
     * The cast truncates toward zero, so 99.9 gives 99.
     */
    public final int getWidth() {
        return (int) this.width;
    }

    public final int getHeight() {
        return (int) this.height;
    }

    public final void setRect(Rect r) {
        int left = r.left;
        int top = r.top;
        int right = r.right;
        int bottom = r.bottom;
        // Cleared in both branches, so the next getBounds is measured from the moved or rebuilt
        // paths.
        this.bounds = null;
        // If the shape is already computed and keeps its size, it is only translated. Example:
        // rect (0,0,100,50) moved to (10,20,110,70) gives tl = 10 and tt = 20, and everything
        // shifts by that amount without calling computePaths. In any other case the new rect is
        // stored and a full recompute is forced.
        if (this.prepared && right - left == this.rect.width() && bottom - top == this.rect.height()) {
            int tl = left - this.rect.left;
            int tt = top - this.rect.top;
            this.rect.offset(tl, tt);
            this.textRect.offset(tl, tt);
            // anchorPoint and auxPoint are always created together, so checking one covers both.
            if (this.anchorPoint != null) {
                this.anchorPoint.offset(tl, tt);
                this.auxPoint.offset(tl, tt);
            }

            for (int i = 0; i < this.getPathCount(); ++i) {
                this.paths[i].offset(tl, tt);
            }

        } else {
            this.rect.set(left, top, right, bottom);
            this.shapesReady = false;
            this.prepared = false;
        }
    }

    /**
     * Unlike getPath, this skips mode -1 paths even when they are stroked. The result is copied
     * into o, so the cached RectF cannot be changed through it.
     */
    public final void getBounds(RectF o) {
        if (this.bounds == null) {
            this.bounds = new RectF();
            Path path = new Path();

            for (int i = 0; i < this.getPathCount(); ++i) {
                if (this.getPathMode(i) != -1) {
                    path.addPath(this.getPathAt(i));
                }
            }

            path.computeBounds(this.bounds, true);
        }

        o.set(this.bounds);
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Geometry [rect: ").append(this.rect).append(", textRect: ").append(this.textRect).append("]");
        return str.toString();
    }
}

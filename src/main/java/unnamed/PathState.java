/*
 * Holds the path a content stream builds, plus the bookkeeping the renderer reads from it: start
 * and last points, a segment count, whether it is still an axis-aligned rectangle, and a type. The
 * matrix is applied lazily. Until applyMatrix runs, state is 0, and toPath and computeBounds
 * transform a copy. Afterwards the stored path is already in device units and state is 1. clone
 * copies every field and duplicates the Path, so a saved graphics state does not share its path
 * with the live one.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The path a content stream builds (in user space until applyMatrix puts it in device units),
 * with what the renderer needs to know of it: whether it is a plain rectangle, whether it is
 * closed, and its type (for a clip, the rule it clips with).
 */
final class PathState implements Cloneable {
    Path path = new Path();
    /**
     * When true, a move is pending. toPath then returns a path instead of null, and computeBounds
     * falls back to startX/startY.
     */
    boolean pendingMove;
    float startX;
    float startY;
    float lastX;
    float lastY;
    boolean lastVertical;
    boolean extraFlag;
    /**
     * Segments added so far. isRectangle accepts 3 or 4, and isClosed accepts 2 or more.
     */
    int segmentCount;
    boolean rectangular = true;
    boolean ready = true;
    /** 1 once the path has been put in device units. */
    int state;
    private int type;

    final int getType() {
        return type;
    }

    final void setType(int type) {
        this.type = type;
    }

    /** True when the path is one axis-aligned rectangle. */
    final boolean isRectangle() {
        // A count of 3 or 4 passes. A count of 2 or 5 fails even while rectangular is still true.
        return rectangular && segmentCount >= 3 && segmentCount <= 4;
    }

    /** True when the path encloses an area. */
    final boolean isClosed() {
        // At least two segments count as closed even while the Path object is still empty. Any
        // non-empty Path also counts, whatever the segment count.
        return segmentCount >= 2 || !path.isEmpty();
    }

    /** Puts the path in device units through the matrix, once. */
    final void applyMatrix(float[] m) {
        // The state guard makes repeated calls harmless; transforming a second time would map the
        // path again.
        if (state == 0) {
            path.transform(toMatrix(m));
            state = 1;
        }
    }

    /** The path in device units. */
    final Path toPath(float[] m) {
        // An empty path with no pending move yields null, so callers must handle a null result.
        if (path.isEmpty() && !pendingMove) {
            return null;
        }
        // Works on a copy, so the stored path stays in user space while state is 0.
        Path p = new Path(path);
        if (state == 0) {
            p.transform(toMatrix(m));
        }
        return p;
    }

    /** Device bounds of the path, widened by half the line width. */
    final Rect3 computeBounds(float[] m, float lineWidth) {
        RectF r = new RectF();
        // After applyMatrix the stored path is used directly. Otherwise a transformed copy is
        // used, or an empty Path when toPath returned null.
        Path p = state == 0 ? toPath(m) : path;
        if (p == null) {
            p = new Path();
        }
        p.computeBounds(r, true);
        // A lone move has no extent, so the bounds collapse to the start point mapped by m. For
        // example, m = [2,0,0,2,10,10] with start (1,1) gives the point (12,12).
        if (p.isEmpty() && pendingMove) {
            float x = m[0] * startX + m[2] * startY + m[4];
            float y = m[1] * startX + m[3] * startY + m[5];
            r.set(x, y, x, y);
        }
        // Half the line width is added on each side and the edges are rounded outward. For
        // example, bounds 10.2..20.5 with width 1 become 9..21, a width of 12.
        float half = lineWidth / 2;
        int x0 = (int) Math.floor(r.left - half);
        int y0 = (int) Math.floor(r.top - half);
        int x1 = (int) Math.ceil(r.right + half);
        int y1 = (int) Math.ceil(r.bottom + half);
        // Width and height are at least 1, so a degenerate path still gets a one-unit box.
        return new Rect3(x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0));
    }

    static Matrix toMatrix(float[] m) {
        Matrix matrix = new Matrix();
        // m is in a b c d e f order, while setValues takes a row-major 3x3. So a, c, e form the
        // first row and b, d, f the second, giving x' = a x + c y + e as in computeBounds.
        matrix.setValues(new float[] {m[0], m[2], m[4], m[1], m[3], m[5], 0, 0, 1});
        return matrix;
    }

    @Override
    public Object clone() {
        PathState p = new PathState();
        p.path = new Path(path);
        p.pendingMove = pendingMove;
        p.startX = startX;
        p.startY = startY;
        p.lastX = lastX;
        p.lastY = lastY;
        p.lastVertical = lastVertical;
        p.extraFlag = extraFlag;
        p.segmentCount = segmentCount;
        p.rectangular = rectangular;
        p.ready = ready;
        p.state = state;
        p.type = type;
        return p;
    }
}

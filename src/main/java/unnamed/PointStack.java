/*
 * Keeps a stack of absolute origins as x, y pairs in a growable float array, each push storing the
 * current origin plus an offset, alongside a plain list of added objects. Pushes and pops must
 * pair up: pop only lowers the depth, and getX and getY read the top pair, or 0 when the stack is
 * empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the floating objects of a page while the page's blocks are walked: each push moves the
 * origin by an offset (into a column, a table cell, a block), each pop moves it back, and an object
 * is added at a place from the current origin.
 */
public final class PointStack {

    /** The objects added, in the order they were added. */
    public final List points = new ArrayList();

    private float[] origins = new float[16];
    private int depth;

    /** Moves the origin by (dx, dy). */
    public void push(float dx, float dy) {
        // The array doubles when another pair would not fit. For example, push(10, 20) then
        // push(5, 5) leaves the origin at (15, 25), and a pop returns it to (10, 20).
        if (depth + 2 > origins.length) {
            float[] grown = new float[origins.length * 2];
            System.arraycopy(origins, 0, grown, 0, origins.length);
            origins = grown;
        }
        origins[depth] = getX() + dx;
        origins[depth + 1] = getY() + dy;
        depth += 2;
    }

    /** Moves the origin back to where it was before the last push. */
    public void pop() {
        depth -= 2;
    }

    public float getX() {
        return depth == 0 ? 0 : origins[depth - 2];
    }

    public float getY() {
        return depth == 0 ? 0 : origins[depth - 1];
    }

    public void add(Object point) {
        points.add(point);
    }
}

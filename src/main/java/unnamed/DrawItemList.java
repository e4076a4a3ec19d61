/*
 * Stacks child block layouts one below the other at a single shared width. layout() must run
 * first: it lays out each child at the given width, sums their heights into height and sets
 * rowCount to the child count. getHeight, range heights, drawing and extents then read the stored
 * child heights. Drawing and extent computation walk the same clamped index range, and each child
 * starts where the previous child's height ended.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The layout of a list of blocks laid out one below the other at the same width: the content of a
 * note, a header or footer, or a block collection in the body.
 */
public final class DrawItemList extends BlockLayout {

    private final ArrayList children;
    private int width;

    /** @param children The blocks' layouts ({@link BlockLayout}), top to bottom. */
    public DrawItemList(ArrayList children) {
        this.children = children;
    }

    public ArrayList getChildren() {
        return children;
    }

    private BlockLayout child(int index) {
        return (BlockLayout) children.get(index);
    }

    @Override
    public float layout(int width, boolean pageMode, float zoom) {
        this.width = width;
        height = 0;
        for (int i = 0; i < children.size(); i++) {
            // The list's height is the plain sum of the heights the children return, so an empty
            // list has height 0.
            height += child(i).layout(width, pageMode, zoom);
        }
        rowCount = children.size();
        return height;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /** The paths' indexes are those of the children; a null start or end is the list's start or end. */
    @Override
    public float getRangeHeight(CursorPath start, CursorPath end) {
        float sum = 0;
        // The end index is clamped to the last child, and a start past the end runs the loop zero
        // times and returns 0. For example, children of heights 10, 20 and 30 with start index 1
        // and a null end sum to 50.
        int last = end == null ? children.size() - 1 : Math.min(end.index, children.size() - 1);
        for (int i = start == null ? 0 : start.index; i <= last; i++) {
            sum += child(i).getHeight();
        }
        return sum;
    }

    @Override
    public float draw(Canvas canvas, float x, float y, Paint paint, TextStyle3 style, CursorPath start, CursorPath end) {
        float top = y;
        int last = end == null ? children.size() - 1 : Math.min(end.index, children.size() - 1);
        for (int i = start == null ? 0 : start.index; i <= last; i++) {
            // Each child draws at the running top and returns its drawn height, which moves top
            // down, so the result is the total drawn height.
            top += child(i).draw(canvas, x, top, paint, style);
        }
        return top - y;
    }

    @Override
    public float computeExtent(PointStack points, CursorPath start, CursorPath end) {
        float top = 0;
        int last = end == null ? children.size() - 1 : Math.min(end.index, children.size() - 1);
        for (int i = start == null ? 0 : start.index; i <= last; i++) {
            points.push(0, top);
            child(i).computeExtent(points, null, null);
            points.pop();
            top += child(i).getHeight();
        }
        return top;
    }

    @Override
    public void invalidate() {
        for (int i = 0; i < children.size(); i++) {
            child(i).invalidate();
        }
    }
}

/*
 * Holds four mutable float edges; clone builds a new box from them, so changing the copy leaves
 * the original as it was.
 */
package unnamed;

/**
 * A rectangle by its edges, in device units; top is the smaller y.
 */
final class BoundingBox implements Cloneable {
    float left;
    float top;
    float right;
    float bottom;

    BoundingBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Object clone() {
        return new BoundingBox(left, top, right, bottom);
    }
}

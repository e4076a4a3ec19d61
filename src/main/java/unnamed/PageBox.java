/*
 * A mutable holder of four int edges; the constructor takes them in left, bottom, right, top
 * order.
 */
package unnamed;

/**
 * A page box in hundredths of a point, the unit the renderer's graphics state works in.
 */
final class PageBox {
    int left;
    int bottom;
    int right;
    int top;

    PageBox(int left, int bottom, int right, int top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }
}

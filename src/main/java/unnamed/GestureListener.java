/*
 * Callbacks for moving, resizing and dragging an item; every one except commitMove takes x and y.
 */
package unnamed;

public interface GestureListener
{
    void commitMove();

    void onResizeMove(int x, int y);

    void onDragMove(int x, int y);

    void commitResize(int x, int y);

    void onShapeDrag(int x, int y);

    void onShapeDragEnd(int x, int y);
}

/*
 * A DrawingView plus a canvas size, which syncViewport sets from the grid.
 */
package unnamed;

public interface ResizeSurface extends DrawingView
{
    @Override
    void setScrollPosition(int x, int y);

    void setCanvasSize(int width, int height);
}

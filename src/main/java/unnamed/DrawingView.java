/*
 * Defines the surface a resize draws on. It covers gesture and change listeners, bounds and scroll
 * setters, task posting and redraws, size queries and hiding guides, and it holds three shared
 * colour arrays.
 */
package unnamed;

public interface DrawingView
{
    /**
     * Interface fields are implicitly public static final, but the elements of these arrays can
     * still be changed.
     */
    final int[] SELECTION_COLOR = { 255, 0, 0, 0 };
    final int[] HANDLE_COLOR = { 176, 255, 255, 255 };
    final int[] GUIDE_COLOR = { 70, 200, 200, 200 };


    void setGestureListener(GestureListener listener);

    void setBounds(int baseX, int baseY, int offsetX, int offsetY);

    boolean post(Runnable task);

    void refreshLayout();

    void invalidate();

    void postInvalidate();

    void setOffsetX(int x);

    void setOffsetY(int y);

    void setScrollPosition(int x, int y);

    void addViewListener(CanvasView listener);

    void addChangeListener(ViewChangeListener listener);

    boolean isShown();

    int getWidth();

    int getHeight();

    void hideGuides();

    int getEditorWidth();

    int getEditorHeight();
}

/*
 * Callback told a tab's new width and its left edge, both in pixels.
 */
package unnamed;

public interface TabSizeListener {
    void onTabSizeChanged(int width, int left);
}

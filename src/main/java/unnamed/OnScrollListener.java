/*
 * Callbacks reporting scroll positions during scrolling and when scrolling ends.
 */
package unnamed;

public interface OnScrollListener {
    void onScrolled(int x, int y);

    void onScrollEnded(int x, int y);
}

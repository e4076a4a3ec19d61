/*
 * Callback that receives the index of a changed tab.
 */
package unnamed;

public interface TabChangeListener {
    void onTabChanged(int tabIndex);
}

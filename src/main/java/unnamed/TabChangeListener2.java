package unnamed;

/**
 * Told after a tab group has switched its active tab.
 */
public interface TabChangeListener2 {
    void onTabChanged();
}

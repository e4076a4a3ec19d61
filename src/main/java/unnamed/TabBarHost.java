/*
 * Access to a tab bar's tabs by index and name, plus a way to attach a TabGroupHolder.
 */
package unnamed;

public interface TabBarHost {
    int getActiveIndex();

    int indexOfTab(String tabName);

    String getActiveTabName();

    void setTabListener(TabGroupHolder tabGroupHolder);

    int getTabCount();
}

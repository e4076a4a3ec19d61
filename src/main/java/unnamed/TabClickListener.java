/*
 * Click handler bound to one tab index. If the layout's tab group reports that tab enabled, it
 * selects it, selects the layout's active tab again, and logs the visible views and the
 * indicator's tab name. Clicks on a disabled tab do nothing.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabBarLayout;

public final class TabClickListener implements View.OnClickListener {
    private TabBarLayout layout;
    private int tabIndex;

    public TabClickListener(TabBarLayout tabBarLayout1, int tabIndex) {
        layout = tabBarLayout1;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View clickedView) {
        int tabIndex = this.tabIndex;
        boolean isEnabled = TabBarLayout.tabGroupOf(layout).isTabEnabled(tabIndex);
        if (isEnabled) {
            layout.selectTab(tabIndex);
            // Uses whatever activeTabOf returns after the first selection, which need not equal
            // tabIndex.
            layout.selectTab(TabBarLayout.activeTabOf(layout));
            AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
            AppLog.verbose("TESTPOINT: Toolbox active tab changed:{" + TabBarLayout.indicatorOf(layout).getTabName() + "}");
        }
    }
}

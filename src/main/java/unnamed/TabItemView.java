/*
 * A single tab in a TabBarLayout. It inflates tab_view into itself, shows the tab's name, and
 * draws an active or inactive background. The artwork is left-end, right-end or centre, chosen by
 * asking the bar whether the tab is first or last. updateState can be called again whenever
 * activity or position changes. Size changes go to an optional TabSizeListener as the new width
 * and the current left edge.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabBarLayout;

public final class TabItemView extends LinearLayout {
    private String tabName;
    private TextView tabTextView;
    private FrameLayout tabLayout;
    private boolean active;
    private TabBarLayout tabBar;
    private TabSizeListener sizeListener;

    public TabItemView(Context context, String tabName, boolean active, TabBarLayout barLayout) {
        super(context);
        this.tabName = tabName;
        tabBar = barLayout;
        ((LayoutInflater) getContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(
                ResourceIds.layoutId("tab_view"), this, true);
        // Looked up after tab_view is inflated with attachToRoot true, which adds its content as
        // children of this view.
        tabTextView = (TextView) findViewById(ResourceIds.viewId("tab_text_view"));
        tabLayout = (FrameLayout) findViewById(ResourceIds.viewId("tab_layout"));
        tabTextView.setText(this.tabName);
        // The first style depends on what the bar's isFirstTab and isLastTab report for this view
        // at construction time.
        updateState(active, this);
    }

    /**
     * Position codes: 1 is the left end and 2 the right end; 0 or any other value uses the centre
     * artwork. The active label is dark grey 0x333333.
     */
    private void applyActiveBackground(int position) {
        switch (position) {
            case 0:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_center_active"));
                break;
            case 1:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_left_active"));
                break;
            case 2:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_right_active"));
                break;
            default:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_center_active"));
                break;
        }
        tabTextView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
    }

    /**
     * Same position codes as the active version; the inactive label is the lighter grey 0xb7b7b7.
     */
    private void applyInactiveBackground(int position) {
        switch (position) {
            case 0:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_center_inactive"));
                break;
            case 1:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_left_inactive"));
                break;
            case 2:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_right_inactive"));
                break;
            default:
                tabLayout.setBackgroundResource(ResourceIds.drawableId("sm_tbox_tab_center_inactive"));
                break;
        }
        tabTextView.setTextColor(Color.rgb(0xb7, 0xb7, 0xb7));
    }

    public final String getTabName() {
        return tabName;
    }

    public final void setSizeListener(TabSizeListener listener) {
        this.sizeListener = listener;
    }

    /**
     * Keeps the field and the shown text in step, as the constructor does.
     */
    public final void setTabName(String name) {
        this.tabName = name;
        tabTextView.setText(name);
    }

    /**
     * The bar is asked about tabView, not this; first is checked before last. So a bar holding a
     * single tab, which is both first and last, gets the left-end artwork.
     */
    public final void updateState(boolean isActive, TabItemView tabView) {
        this.active = isActive;
        if (! active) {
            if (tabBar.isFirstTab(tabView)) {
                applyInactiveBackground(1);
            } else if (tabBar.isLastTab(tabView)) {
                applyInactiveBackground(2);
            } else {
                applyInactiveBackground(0);
            }
        } else {
            if (tabBar.isFirstTab(tabView)) {
                applyActiveBackground(1);
            } else if (tabBar.isLastTab(tabView)) {
                applyActiveBackground(2);
            } else {
                applyActiveBackground(0);
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    protected final void onSizeChanged(int i, int j, int k, int l) {
        super.onSizeChanged(i, j, k, l);
        if (sizeListener != null) {
            sizeListener.onTabSizeChanged(i, getLeft());
        }
    }
}

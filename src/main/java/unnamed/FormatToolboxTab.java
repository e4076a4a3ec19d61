/*
 * Drives a formatting toolbox whose tabs live in a BaseDragToolbox found in the activity layout.
 * createTabHost looks that view up, hides it and registers this object for its state, close, touch
 * and change events. initTabs then adds four tab pages and stores their ids in the base class
 * fields. Visibility, expansion, height and tab-selection queries, as well as show, hide, collapse
 * and expand, all delegate to that view. createTabHost has to run before any of these, because
 * they dereference dragToolbox without a null check.
 */
package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;
import com.qo.android.quickcommon.dragtoolbox.ui.DragToolboxView;

public final class FormatToolboxTab extends ToolbarTabsBase implements ToolboxCloseListener, ToolboxScrollListener, ToolboxDrawerOpenListener, TabChangeListener2 {
    private BaseDragToolbox dragToolbox;

    @Override
    public final int getTabBarHeight() {
        return this.dragToolbox.getTotalHeight();
    }

    @Override
    protected final NumberingPickerController createTabHost() {
        this.dragToolbox = (BaseDragToolbox) this.activity.findViewById(ResourceIds.viewId("drag_toolbox_base_id"));
        // 4 is View.INVISIBLE, so the toolbox starts hidden until show is called; isVisible tests
        // for View.VISIBLE, which is 0.
        this.dragToolbox.setVisibility(4);
        this.dragToolbox.addStateListener(this);
        this.dragToolbox.addCloseListener(this);
        this.dragToolbox.addTouchListener(this);
        this.dragToolbox.addChangeListener(this);
        return this.dragToolbox;
    }

    @Override
    protected final String getFontTabLabel() {
        // Returns a fixed key string rather than a loaded title; the titles the user sees are read
        // from resources in initTabs.
        return "tab_sm_font_format";
    }

    @Override
    protected final boolean shouldShowTabs() {
        return this.dragToolbox.isOpened();
    }

    @Override
    protected final int getExtraHeight() {
        return 26;
    }

    @Override
    protected final String getParagraphTabLabel() {
        return "tab_sm_borders";
    }

    @Override
    public final void onScrollStarted() {
        // Every scroll start re-runs reinitActiveTab for whichever tab getActiveTab reports.
        reinitActiveTab();
    }

    @Override
    public final boolean isVisible() {
        return this.dragToolbox.getVisibility() == 0;
    }

    @Override
    protected final int getActiveTab() {
        return this.dragToolbox.getSelectedTab();
    }

    @Override
    protected final String getDrawTabLabel() {
        return "tab_sm_alignment";
    }

    @Override
    public final void refresh() {
        // Skipped while the toolbox is closed, so a collapsed toolbox does no tab work, whereas
        // onTabChanged and onScrollStarted reinitialise without this check.
        if (this.dragToolbox.isOpened()) {
            reinitActiveTab();
        }
    }

    @Override
    public final boolean isExpanded() {
        return this.dragToolbox.isOpened();
    }

    @Override
    protected final String getObjectTabLabel() {
        return "tab_sm_cell";
    }

    @Override
    public final void onToolboxClosed() {
    }

    @Override
    public final void setListener(com.qo.android.quicksheet.Quicksheet quicksheet) {
        // The Quicksheet is registered on the inner DragToolboxView, not on the outer toolbox that
        // createTabHost registered this object with.
        DragToolboxView drawer = this.dragToolbox.dragToolboxView;
        drawer.addCloseListener(quicksheet);
        drawer.addVisibilityListener(quicksheet);
        drawer.addStateListener(quicksheet);
        drawer.addScrollListener(quicksheet);
    }

    @Override
    protected final void initTabs() {
        // When createTabHost has not assigned the view yet, no tabs are added and the four tab id
        // fields keep whatever values they already had.
        if (this.dragToolbox != null) {
            String string = this.activity.getString(ResourceIds.stringId("tbl_toolbox_font"));
            String string2 = this.activity.getString(ResourceIds.stringId("menu_dlg_alignment"));
            String string3 = this.activity.getString(ResourceIds.stringId("menu_qs_border_format"));
            String string4 = this.activity.getString(ResourceIds.stringId("menu_qs_cell"));
            // Each id returned by addTab goes into its matching base field, and the tabs are added
            // in font, alignment, border and cell order.
            this.fontTabId = this.dragToolbox.addTab(string, this.fontTab.formatView);
            this.drawTabId = this.dragToolbox.addTab(string2, this.drawTab.presenter);
            this.paragraphTabId = this.dragToolbox.addTab(string3, this.paragraphTab.panel);
            this.objectTabId = this.dragToolbox.addTab(string4, this.objectTab.toolbar);
        }
    }

    @Override
    public final void onDrawerOpened() {
    }

    @Override
    public final void onTabChanged() {
        // the tab now shown is reinitialised from the selection
        reinitActiveTab();
    }

    @Override
    public final void show() {
        this.dragToolbox.show();
    }

    @Override
    public final void hide() {
        this.dragToolbox.hide();
    }

    @Override
    public final void collapse() {
        this.dragToolbox.collapse2();
    }

    @Override
    public final void expand() {
        this.dragToolbox.expand2();
    }

    protected FormatToolboxTab() {
        super(null, null);
    }
}

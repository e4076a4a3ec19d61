package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

/**
 * Format tab backed by a drag toolbox. The toolbox starts invisible and receives its own close,
 * scroll, drawer and tab events.
 */
public final class FormatToolboxTab extends BaseFormatTab implements ToolboxCloseListener, ToolboxScrollListener, DrawerOpenListener, TabChangeListener {
    private BaseDragToolbox dragToolbox;

    @Override
    public final int getToolboxIndex() {
        // Returns the toolbox's total height as the index value.
        return this.dragToolbox.getTotalHeight();
    }

    @Override
    protected final QuickSheetToolboxController createToolbox() {
        this.dragToolbox = (BaseDragToolbox) this.activity.findViewById(ResourceIds.viewId("drag_toolbox_base_id"));
        // Visibility 4 is View.INVISIBLE. isVisible checks for 0, View.VISIBLE.
        this.dragToolbox.setVisibility(4);
        this.dragToolbox.setDrawerOpenListener(this);
        this.dragToolbox.setToolboxCloseListener(this);
        this.dragToolbox.setScrollListener(this);
        this.dragToolbox.setTabChangeListener(this);
        return this.dragToolbox;
    }

    @Override
    protected final String getFontTabKey() {
        return "tab_sm_font_format";
    }

    @Override
    protected final boolean isToolboxActive() {
        return this.dragToolbox.isOpened();
    }

    @Override
    protected final int getTabIndex() {
        return 26;
    }

    @Override
    protected final String getBordersTabKey() {
        return "tab_sm_borders";
    }

    @Override
    public final void onScrollStarted() {
        refreshTabs();
    }

    @Override
    public final boolean isVisible() {
        return this.dragToolbox.getVisibility() == 0;
    }

    @Override
    protected final int getPreferredHeight() {
        // Returns the selected tab as the preferred height.
        return this.dragToolbox.getSelectedTab();
    }

    @Override
    protected final String getAlignmentTabKey() {
        return "tab_sm_alignment";
    }

    @Override
    public final void refreshIfActive() {
        if (this.dragToolbox.isOpened()) {
            refreshTabs();
        }
    }

    @Override
    public final boolean isToolboxExpanded() {
        return this.dragToolbox.isOpened();
    }

    @Override
    protected final String getCellTabKey() {
        return "tab_sm_cell";
    }

    @Override
    public final void onToolboxClosed() {
    }

    @Override
    protected final void initTabs() {
        // Tabs are added only once createToolbox has run; before that nothing is added.
        if (this.dragToolbox != null) {
            String string = this.activity.getString(ResourceIds.stringId("tbl_toolbox_font"));
            String string2 = this.activity.getString(ResourceIds.stringId("menu_dlg_alignment"));
            String string3 = this.activity.getString(ResourceIds.stringId("menu_qs_border_format"));
            String string4 = this.activity.getString(ResourceIds.stringId("menu_qs_cell"));
            // The add order is font, alignment, borders, cell, and that order sets the tab
            // positions.
            this.fontTab = this.dragToolbox.addTab(string, this.fontIds.iconId);
            this.alignmentTab = this.dragToolbox.addTab(string2, this.alignIds.iconId);
            this.bordersTab = this.dragToolbox.addTab(string3, this.borderIds.tabIconId);
            this.cellTab = this.dragToolbox.addTab(string4, this.cellIds.iconId);
        }
    }

    @Override
    public final void onDrawerOpened() {
    }

    @Override
    public final void onOpen() {
        this.dragToolbox.show();
    }

    @Override
    public final void onHide() {
        this.dragToolbox.hide();
    }

    @Override
    public final void onCollapse() {
        // onCollapse calls expand2 and onExpand calls collapse2; the mapping is reversed on
        // purpose here.
        this.dragToolbox.expand2();
    }

    @Override
    public final void onExpand() {
        this.dragToolbox.collapse2();
    }

    /**
     * Passes nulls to the base constructor; the toolbox is bound later in createToolbox.
     */
    protected FormatToolboxTab() {
        super(null, null);
    }
}

/*
 * Binds the sheet format tabs to the tablet toolbox found in the activity layout. createTabHost
 * looks up the toolbox and registers this object as its show, anchor and detach listener. initTabs
 * then adds the four tab views. The show, change and anchor callbacks re-initialize the active tab
 * only while the toolbox is shown. Visibility and expansion are both reported straight from
 * toolbox.isShown(), and hiding or collapsing only relayouts it.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;

public final class SheetFormatTab extends ToolbarTabsBase
    implements ShowListener, ChangeNotifier, SheetStateListener
{
    public BaseFormatTabletToolbox toolbox;
    private View formatMenuView;

    public SheetFormatTab(OfficeActivity officeactivity, Document2 document2, QuicksheetMenuPresenter quicksheetmenupresenter)
    {
        super(officeactivity, document2);
        // The Format menu view is looked up once and later serves as the anchor that show() places
        // the toolbox at.
        formatMenuView = quicksheetmenupresenter.findMenuView(ResourceIds.viewId("menu_quicksheet_menu_format"));
    }

    @Override
    protected final NumberingPickerController createTabHost()
    {
        // If the view is missing, toolbox stays null; the later methods dereference it without a
        // check, so they depend on this lookup having found the view.
        toolbox = (BaseFormatTabletToolbox)activity.findViewById(ResourceIds.viewId("tablet_toolbox"));
        if(toolbox != null)
        {
            toolbox.setType(1);
            toolbox.addShowListener(this);
            toolbox.addAnchorListener(this);
            toolbox.addDetachListener(this);
        }
        return toolbox;
    }

    @Override
    protected final String getFontTabLabel()
    {
        return "tab_ged_font_format";
    }

    @Override
    public final void perform()
    {
        // Skipped while the toolbox is hidden, so a hidden toolbox is not re-initialized on every
        // perform.
        if(toolbox.isShown())
            reinitActiveTab();
    }

    @Override
    protected final boolean shouldShowTabs()
    {
        return toolbox.isShown();
    }

    @Override
    protected final int getExtraHeight()
    {
        return 0;
    }

    @Override
    protected final String getParagraphTabLabel()
    {
        return "tab_ged_borders";
    }

    @Override
    public final void notifyChanged()
    {
        if(toolbox.isShown())
            reinitActiveTab();
    }

    @Override
    public final boolean isVisible()
    {
        return toolbox.isShown();
    }

    @Override
    protected final int getActiveTab()
    {
        return toolbox.getActiveTab();
    }

    @Override
    protected final String getDrawTabLabel()
    {
        return "tab_ged_alignment";
    }

    /** The tablet toolbox floats over the sheet and never slides over the sheets bar: nothing to tell. */
    @Override
    public final void setListener(com.qo.android.quicksheet.Quicksheet quicksheet)
    {
    }

    @Override
    public final void onAnchorShown()
    {
        if(toolbox.isShown())
            reinitActiveTab();
    }

    @Override
    public final boolean isExpanded()
    {
        return toolbox.isShown();
    }

    @Override
    protected final String getObjectTabLabel()
    {
        return "tab_ged_cell";
    }

    @Override
    protected final void initTabs()
    {
        if(toolbox != null)
        {
            String s = activity.getString(ResourceIds.stringId("tbl_toolbox_font"));
            String s1 = activity.getString(ResourceIds.stringId("menu_dlg_alignment"));
            String s2 = activity.getString(ResourceIds.stringId("menu_qs_border_format"));
            String s3 = activity.getString(ResourceIds.stringId("menu_qs_cell"));
            // Only the font tab is added selected. The base-class slots hold different content
            // here: drawTab carries alignment, paragraphTab borders and objectTab cell, matching
            // the label getters.
            fontTabId = toolbox.addTab(s, fontTab.formatView, true);
            drawTabId = toolbox.addTab(s1, drawTab.presenter, false);
            paragraphTabId = toolbox.addTab(s2, paragraphTab.panel, false);
            objectTabId = toolbox.addTab(s3, objectTab.toolbar, false);
        }
    }

    @Override
    public final void show()
    {
        toolbox.showAt(formatMenuView);
    }

    @Override
    public final void hide()
    {
        toolbox.relayout();
    }

    @Override
    public final void expand()
    {
        // Expanding re-shows the toolbox at its anchor.
        show();
    }

    @Override
    public final void collapse()
    {
        toolbox.relayout();
    }
}

/*
 * Drives the tablet table toolbox with three tabs, labelled from the "New", "layout" and "styles"
 * strings, holding the insert, layout and styles panels. attachApp finds the toolbox, adds the
 * tabs and sets up a show listener; onEnter, onExit, updateButtons and onLeave use the fields it
 * sets, so it must run first. onEnter shows the toolbox and picks a tab from the cursor position,
 * and updateButtons matches each tab's enabled state to its panel. onExit and onLeave hide the
 * toolbox and clear isResizing.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class TableToolbarController extends TableNavigator
{
    private TableStylesTab paragraphToolbarItem;
    private BaseFormatTabletToolbox tableToolbox;


    /**
     * Creates a new TableToolbarController object.
     *
     * @param quickword  The host
     * @param pageControl A page traversal controller.
     */
    public TableToolbarController(Quickword quickword, PageControl pageControl)
    {
        super(quickword, pageControl);
    }

    @Override
    public final void attachApp(Quickword quickword)
    {
        tableToolbox = (BaseFormatTabletToolbox) quickword.findViewById(ResourceIds.viewId("tablet_table_toolbox"));
        tableToolbox.setType(0);


        cellButton = new InsertTableTab(quickword);
        // Only the insert and layout panels report to this controller; the styles panel gets no
        // listener.
        cellButton.setListener(this);
        tableToolbox.addTab(quickword.getString(ResourceIds.stringId("New")), cellButton, true);

        tableButton = new TableLayoutTab(quickword);
        tableButton.setListener(this);
        tableToolbox.addTab(quickword.getString(ResourceIds.stringId("layout")), tableButton, false);

        paragraphToolbarItem = new TableStylesTab(quickword);
        tableToolbox.addTab(quickword.getString(ResourceIds.stringId("styles")), paragraphToolbarItem, false);

        // When the toolbox is shown, the listener either resets a visible insert grid or enables
        // the insert panel according to isSmallEnough and schedules a redraw.
        tableToolbox.addShowListener(new ToolbarClickListener3(this));
    }


    @Override
    public final boolean isTableActive()
    {
        // The toolbox counts as active only when it exists and is visible, so this returns false
        // before attachApp runs.
        return tableToolbox != null && tableToolbox.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onEnter()
    {
        // Tab choice happens only when the toolbox is hidden, so entering again keeps the current
        // tab; updateButtons and scheduleRedraw run in both cases.
        if (!isTableActive())
        {
            tableToolbox.showAt(Quickword.getActionBarOf(app).findViewById(ResourceIds.viewId("menu_quickword_insert_table")));

            final TextPosition position = pageControl.getCursorHelper().getCurrentRange();

            // A null range counts as outside a table, so the New tab can open with a fresh grid
            // when isSmallEnough holds.
            if ((position == null || !position.isNested()) && isSmallEnough())
            {
                cellButton.resetGrid();
                isResizing = true;
                tableToolbox.selectTab(app.getString(ResourceIds.stringId("New")));
            }
            else
            {
                tableToolbox.selectTab(app.getString(ResourceIds.stringId("layout")));
            }
        }

        updateButtons();
        scheduleRedraw();
    }


    @Override
    public final void onExit()
    {
        if (isTableActive())
        {
            // onExit only hides the toolbox, while onLeave also calls fireDetach on it.
            tableToolbox.setVisibility(View.GONE);
        }

        isResizing = false;
    }


    @Override
    public final void onLeave()
    {
        if (isTableActive())
        {
            tableToolbox.setVisibility(View.GONE);
            BaseFormatTabletToolbox.fireDetach(tableToolbox);
        }

        isResizing = false;
    }

    @Override
    public final void updateButtons()
    {
        super.updateButtons();

        final TextPosition position = pageControl.getCursorHelper().getCurrentRange();
        // The styles panel is enabled only while the cursor range lies in a table.
        paragraphToolbarItem.setEnabled(position != null && position.isNested());

        // Tabs are looked up by their label strings, so these keys must match the ones used in
        // attachApp.
        if (cellButton.isEnabled())
        {
            tableToolbox.enableTab(app.getString(ResourceIds.stringId("New")));
        }
        else
        {
            tableToolbox.disableTab(app.getString(ResourceIds.stringId("New")));
        }

        if (tableButton.isEnabled())
        {
            tableToolbox.enableTab(app.getString(ResourceIds.stringId("layout")));
        }
        else
        {
            tableToolbox.disableTab(app.getString(ResourceIds.stringId("layout")));
        }

        if (paragraphToolbarItem.isEnabled())
        {
            tableToolbox.enableTab(app.getString(ResourceIds.stringId("styles")));
        }
        else
        {
            tableToolbox.disableTab(app.getString(ResourceIds.stringId("styles")));
        }
    }
}

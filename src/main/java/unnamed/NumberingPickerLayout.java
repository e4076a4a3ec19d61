/*
 * A numbering picker that stacks three GedNumberingGrid views in one content frame under a header
 * row of tabs; the inherited mode decides which grid shows. Tab clicks reach selectTab through
 * small listeners, and selectTab maps the tab index to a mode. setMode then swaps grid visibility,
 * restyles the numbered and bulleted tabs, and rebuilds the header. The back tab goes to the
 * picker's callback instead. initViews must run before setMode or selectTab, since both use the
 * tab views and header holder it creates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NumberingPickerLayout extends NumberingPicker {
    /**
     * Container that the arrange methods empty and refill with tab views on every mode change.
     */
    private LinearLayout headerHolder;
    public View headerSeparator;
    private View backTab;
    public View numberedTab;
    public View bulletedTab;
    public View outlineTab;
    private LayoutInflater inflater;
    public int pendingTab;
    public int selectedTab;
    /**
     * The toolbox's accent colour, for the header separator.
     */
    public int headerColor;
    /**
     * The toolbox's tab selector drawable, behind the active tab's name.
     */
    public int highlighterRes;

    public NumberingPickerLayout(final Context context) {
        super(context);
    }

    /**
     * Shows only the back tab and one other tab, sharing spare width 0.20 to 0.80 (one part to
     * four), and paints the second tab's label black.
     */
    private void arrangeTwoTabs(final View backTab, final View gallaryTab) {
        // Clearing first is required: the same tab views are re-added on each call, and addView
        // throws if a child still has a parent.
        headerHolder.removeAllViews();
        headerHolder.addView(backTab);
        headerHolder.addView(gallaryTab);
        // Params are read after addView because the tabs were inflated with a null root, so the
        // holder supplies their params when it adds them. Copying keeps the width and height and
        // changes only the weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(backTab.getLayoutParams());
        params.weight = 0.20f;
        backTab.setLayoutParams(params);
        params = new LinearLayout.LayoutParams(gallaryTab.getLayoutParams());
        params.weight = 0.80f;
        gallaryTab.setLayoutParams(params);
        final TextView gallaryTabText = gallaryTab.findViewById(ResourceIds.viewId("tab_name"));
        gallaryTabText.setTextColor(Color.BLACK);
    }

    /**
     * Back tab keeps weight 0.20 and the other two get 0.40 each, so spare width is shared 1:2:2.
     * Label colours are left to setMode.
     */
    private void arrangeThreeTabs(final View backTab, final View firstTab, final View secondTab) {
        headerHolder.removeAllViews();
        headerHolder.addView(backTab);
        headerHolder.addView(firstTab);
        headerHolder.addView(secondTab);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(backTab.getLayoutParams());
        params.weight = 0.20f;
        backTab.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(secondTab.getLayoutParams());
        params.weight = 0.80f / 2;
        secondTab.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(firstTab.getLayoutParams());
        params.weight = 0.80f / 2;
        firstTab.setLayoutParams(params);
    }

    /**
     * Tab index to mode: 0 gives mode 1, 1 gives mode 0, and 2 or any other value gives mode 2.
     */
    final void selectTab(final int i) {
        if (i == 0) {
            setMode(1);
        } else if (i == 1) {
            setMode(0);
        } else {
            setMode(2);
        }
    }

    @Override
    protected final void inflateLayout() {
        // Adds the picker layout as children of this view; initViews then finds picker_content,
        // header_holder and header_separator in it.
        LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("ged_toolbox_numbering_picker"), this);
    }

    @Override
    public final void setMode(int i) {
        // An unchanged mode returns before any restyle, so a repeated click on the current tab
        // changes nothing.
        if (mode == i) {
            return;
        }
        mode = i;
        // Modes 0, 1 and 2 show the left, right and multi grid; any other value hides all three.
        leftGrid.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        rightGrid.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        multiGrid.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Inverse of selectTab: mode 1 is tab 0 (numbered), mode 0 is tab 1 (bulleted), and any
        // other mode is tab 2.
        int tab = mode == 1 ? 0 : mode == 0 ? 1 : 2;
        // The active tab shows its tab_highlighter and a black label; the other tab gets a grey
        // 0x7a7a7a label. Both cases rebuild the header in the same order.
        if (tab == 0) {
            // We're on the first tab
            numberedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setVisibility(View.VISIBLE);
            bulletedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setVisibility(View.GONE);
            final TextView numberedText = numberedTab.findViewById(ResourceIds.viewId("tab_name"));
            numberedText.setTextColor(Color.BLACK);
            final TextView bulletedText = bulletedTab.findViewById(ResourceIds.viewId("tab_name"));
            bulletedText.setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
            arrangeThreeTabs(backTab, numberedTab, bulletedTab);
        } else if (tab == 1) {
            // We're on the second tab
            numberedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setVisibility(View.GONE);
            bulletedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setVisibility(View.VISIBLE);
            final TextView numberedText = numberedTab.findViewById(ResourceIds.viewId("tab_name"));
            numberedText.setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
            final TextView bulletedText = bulletedTab.findViewById(ResourceIds.viewId("tab_name"));
            bulletedText.setTextColor(Color.BLACK);
            arrangeThreeTabs(backTab, numberedTab, bulletedTab);
        } else {
            // Two items (Back | Outline numbered)
            arrangeTwoTabs(backTab, outlineTab);
        }
    }

    @Override
    protected final void initViews(Context context) {
        // Needs the views from inflateLayout; if the id is missing this gives null, and the
        // addView calls below throw.
        final ViewGroup contentFrame = findViewById(ResourceIds.viewId("picker_content"));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The int given to each grid equals the mode that makes that grid visible.
        leftGrid = new GedNumberingGrid(context, 0, this);
        rightGrid = new GedNumberingGrid(context, 1, this);
        multiGrid = new GedNumberingGrid(context, 2, this);
        leftGrid.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        rightGrid.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        multiGrid.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // (-1, -1) is MATCH_PARENT for width and height, so the grids stack over the whole frame
        // and visibility alone decides which one is seen.
        contentFrame.addView(leftGrid, new FrameLayout.LayoutParams(-1, -1));
        contentFrame.addView(rightGrid, new FrameLayout.LayoutParams(-1, -1));
        contentFrame.addView(multiGrid, new FrameLayout.LayoutParams(-1, -1));

        headerHolder = findViewById(ResourceIds.viewId("header_holder"));
        headerSeparator = findViewById(ResourceIds.viewId("header_separator"));

        // Each tab is a separate inflation of the same layout, so ids such as tab_name repeat and
        // must be looked up on the specific tab view.
        numberedTab = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        final TextView numberedText = numberedTab.findViewById(ResourceIds.viewId("tab_name"));
        numberedText.setText(ResourceIds.stringId("tbl_qw_toolbox_numbered"));
        // BackToPageTabListener calls selectTab(0), so this tab leads to mode 1.
        numberedTab.setOnClickListener(new BackToPageTabListener(this));

        bulletedTab = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        final TextView bulletedText = bulletedTab.findViewById(ResourceIds.viewId("tab_name"));
        bulletedText.setText(ResourceIds.stringId("tbl_qw_toolbox_bulleted"));
        bulletedTab.setOnClickListener(new BulletedTabListener(this));
		
		outlineTab = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        final TextView outlineText = outlineTab.findViewById(ResourceIds.viewId("tab_name"));
        outlineText.setText(ResourceIds.stringId("tbl_qw_toolbox_outline_numbered"));
        outlineTab.setOnClickListener(new OutlineTabListener(this));

        backTab = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        final TextView backText = backTab.findViewById(ResourceIds.viewId("tab_name"));
        backText.setText(ResourceIds.stringId("tbl_qw_toolbox_back"));
        // The back label's grey is set only here; setMode never recolours it.
        backText.setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
        final View backTabIcon = backTab.findViewById(ResourceIds.viewId("back_icon"));
        backTabIcon.setVisibility(View.VISIBLE);
        backTab.setOnClickListener(new BackTabListener(this));

        final View screenHeader1 = backTab;
        final View itemHeader1 = numberedTab;
        final View itemHeader2 = bulletedTab;
		final View itemHeader3 = outlineTab;
		headerHolder.addView(itemHeader3);

        if (mode != 2) {
            arrangeThreeTabs(screenHeader1, itemHeader1, itemHeader2);
        } else {
            arrangeTwoTabs(screenHeader1, itemHeader2);
        }
        // Leaves the picker in mode 1 with the numbered tab styled. When mode is already 1,
        // setMode returns early and the tabs keep their inflated look.
        selectTab(0);
    }
}

/*
 * Shows one shape category at a time as a single tab in the base tablet toolbox, optionally
 * preceded by a back tab. init builds the back tab once from the shared tab view layout, with a
 * gray label and a visible back icon, and wires its click to an InsertShapesClickListener bound to
 * this toolbox. showTabs clears both the tab strip and the content area and adds the new content
 * through the base addTab. It then rebuilds the tab strip by hand, with the optional back tab and
 * a header for the current name. shapesListener is only stored here.
 */
package com.qo.android.quickcommon.tablettoolbox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.InsertShapesClickListener;
import unnamed.InsertShapesState;
import unnamed.ResourceIds;

/**
 * Tablet toolbox for inserting shapes.
 */
public class BaseInsertShapesTabletToolbox extends BaseTabletToolbox {

    /**
     * The inflater2
     */
    private LayoutInflater inflater2;

    /**
     * The shapes listener.
     */
    public InsertShapesState shapesListener;

    /**
     * The back tab.
     */
    private View backTab;

    /**
     * The back tab text view.
     */
    private TextView backLabel;

    public BaseInsertShapesTabletToolbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init is called here because the base constructor does not call it.
        init(context);
    }

    @Override
    protected final String getLayoutName(){
        return "ged_tablet_insert_shapes_toolbox";
    }

    public final void addTabFromResource(int string, View view){
        // Resolves the string resource and shows it without a back button, so the tab header gets
        // weight 0.7.
        showTabs(context.getString(string), view, false);
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        inflater2 = LayoutInflater.from(context);
        // The back tab is inflated with no parent, so it has no layout params until showTabs adds
        // it to tabsLayout.
        backTab = inflater2.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        backLabel = (TextView) backTab.findViewById(ResourceIds.viewId("tab_name"));
        backLabel.setText(ResourceIds.stringId("tbl_qw_toolbox_back"));
        backLabel.setTextColor(Color.rgb(122, 122, 122));
        backTab.findViewById(ResourceIds.viewId("back_icon")).setVisibility(View.VISIBLE);
        backTab.setOnClickListener(new InsertShapesClickListener(this));

    }

    public final void setShapesListener(InsertShapesState insertShapesState) {
        shapesListener = insertShapesState;
    }

    public final void showTabs(String tabName, View thisContent, boolean hasBackButton) {
        // Clearing tabsContent first leaves addTab's content as the only child. addTab also puts
        // its own header into tabsLayout, which the next removeAllViews discards, while its item
        // stays in the base tab map.
        tabsContent.removeAllViews();
        addTab(tabName, thisContent, true);

        tabsLayout.removeAllViews();

        if (hasBackButton) {
            backLabel.setText(ResourceIds.stringId("tbl_qw_toolbox_back"));
            tabsLayout.addView(backTab);
            // The params are copied only after addView, because only then does the back tab carry
            // LinearLayout params to copy.
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(backTab.getLayoutParams());
            params0.weight = 0.3f;
            backTab.setLayoutParams(params0);
            backTab.setPadding(0,0,0,20);
        }

        // A fresh header is inflated on every call, with a black label and the fixed
        // ged_tbox_in_tab_selector_qp selector rather than tabSelectorRes.
        View currentTab = inflater2.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        ((TextView) currentTab.findViewById(ResourceIds.viewId("tab_name"))).setText(tabName);
        currentTab.findViewById(ResourceIds.viewId("tab_highlighter")).setBackgroundResource(ResourceIds.drawableId("ged_tbox_in_tab_selector_qp"));
        ((TextView) currentTab.findViewById(ResourceIds.viewId("tab_name"))).setTextColor(Color.BLACK);

        tabsLayout.addView(currentTab);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(currentTab.getLayoutParams());
        // With a back tab, the weights are 0.3 and 1.0, so the current tab takes about 1.0 / 1.3,
        // or 77% of the row.
        params1.weight = hasBackButton ? 1.0f : 0.7f;
        currentTab.setLayoutParams(params1);
    }
}

/*
 * Hides the base picker's mode buttons and puts a row of two text tabs in their place, with clicks
 * routed in through the two tab listeners. It overrides showPage so that every page change also
 * recolours the tabs, using the accent colour and selector background for the active tab and grey
 * with no background for the other. The public setters pick a side by number, or restyle the tabs
 * for the side currently held in owner.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorPickerTabletKeyListener;
import unnamed.ColorPickerTabletLeftClickListener;
import unnamed.ColorPickerTabletRightClickListener;
import unnamed.ColorSide;
import unnamed.ResourceIds;

/**
 * The colour picker of the tablet toolbox: palette and custom colours are two tabs, marked in the
 * toolbox's accent colour and tab selector, in place of the mode buttons.
 */
public class ColorPickerViewTablet extends ColorPickerView {
    private final TextView paletteTab;
    private final TextView customTab;
    private int accentColor = Color.BLACK;
    private int tabSelectorResource;

    public ColorPickerViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the key listener the base constructor set.
        setOnKeyListener(new ColorPickerTabletKeyListener(this));
        // The mode buttons stay in the layout, hidden.
        modeView.setVisibility(GONE);
        LinearLayout tabs = new LinearLayout(context);
        paletteTab = createTab(context, tabs, "palette");
        paletteTab.setOnClickListener(new ColorPickerTabletLeftClickListener(this));
        customTab = createTab(context, tabs, "custom");
        customTab.setOnClickListener(new ColorPickerTabletRightClickListener(this));
        // Inserting at the mode view's index puts the tabs between the back button and the pages.
        addView(tabs, indexOfChild(modeView), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // Repeated here because the base constructor's showPage ran while the tabs were still
        // null.
        showPage(getOwner());
    }

    private static TextView createTab(Context context, LinearLayout tabs, String label) {
        TextView tab = new TextView(context);
        tab.setText(ResourceIds.stringId(label));
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(8, 8, 8, 8);
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        return tab;
    }

    @Override
    protected void showPage(ColorSide side) {
        super.showPage(side);
        // The tabs do not exist yet while the base constructor shows its first page.
        if (paletteTab != null) {
            markTab(paletteTab, side != ColorSide.RIGHT);
            markTab(customTab, side == ColorSide.RIGHT);
        }
    }

    private void markTab(TextView tab, boolean active) {
        tab.setTextColor(active ? accentColor : Color.GRAY);
        // Resource 0 clears the inactive tab's background.
        tab.setBackgroundResource(active ? tabSelectorResource : 0);
    }

    /**
     * Mode 0 is the palette (LEFT), mode 1 the custom colours (RIGHT).
     */
    public final void selectMode(int mode) {
        // Goes through onColorSideSelected, so the side listener hears it; any mode other than 0
        // means RIGHT.
        onColorSideSelected(mode == 0 ? ColorSide.LEFT : ColorSide.RIGHT);
    }

    /**
     * Tab 1 is the palette (LEFT), tab 0 the custom colours (RIGHT).
     */
    public final void setActiveTab(int tab) {
        // Numbered the other way from selectMode: setActiveTab(0) shows custom colours while
        // selectMode(0) shows the palette, and any value but 1 means RIGHT. Goes through setOwner,
        // so the side listener is not called.
        setOwner(tab == 1 ? ColorSide.LEFT : ColorSide.RIGHT);
    }

    public final void setAccentColor(int color) {
        accentColor = color;
        // Restyles the tabs of the current side at once.
        showPage(getOwner());
    }

    public final void setTabSelectorResource(int resource) {
        tabSelectorResource = resource;
        showPage(getOwner());
    }
}

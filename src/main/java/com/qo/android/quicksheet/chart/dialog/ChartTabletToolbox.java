/*
 * Tablet toolbox that, when editing is allowed, adds a hidden chart picker panel under the toolbox
 * background. notifyShowListeners hides the regular content and shows the panel, and
 * equalizeTabWeights does the reverse. relayout calls equalizeTabWeights while the panel is
 * visible, so a relayout always comes back to the regular content. The chart type, subtype and
 * listener setters pass their values to the picker, and do nothing when the picker does not exist.
 */
package com.qo.android.quicksheet.chart.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

import unnamed.ChartPickerView;
import unnamed.ChartSelectionListener;
import unnamed.ChartToolboxRef;
import unnamed.EditMode;

public class ChartTabletToolbox extends BaseTabletToolbox {
    private FrameLayout panelContainer;
    private ChartPickerView panel;

    public ChartTabletToolbox(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public ChartTabletToolbox(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        init(context);
    }

    @Override
    protected final String getLayoutName() {
        return "ged_tablet_toolbox";
    }

    @Override
    public final void relayout() {
        // A visibility of 0 is VISIBLE.
        if (panelContainer != null && panelContainer.getVisibility() == 0) {
            equalizeTabWeights();
        }
        super.relayout();
    }

    public final void setChartType(int type) {
        if (panel != null) {
            panel.selectChart(type);
        }
    }

    @Override
    public final void init(Context context) {
        super.init(context);
        // The picker is built only when editing is possible; otherwise panelContainer stays null
        // and notifyShowListeners and equalizeTabWeights throw NullPointerException.
        if (EditMode.isEditable()) {
            panelContainer = new FrameLayout(context);
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                                                                                                               -1,
                                                                                                               -2);
            panelContainer.setLayoutParams(layoutParams);
            // 8 is GONE, so the panel starts hidden until notifyShowListeners.
            panelContainer.setVisibility(8);
            panel = new ChartPickerView(context);
            if (panel != null) {
                ChartToolboxRef ref = new ChartToolboxRef(this);
                panel.setToolboxListener(ref);
                panelContainer.addView(panel);
            }
            backgroundHolder.addView(panelContainer);
            // Runs the overridden setType, so the new panel picks up the accent color and tab
            // selector resource.
            setType(1);
        }
    }

    public final void setListener(ChartSelectionListener chartlistener) {
        if (panel != null) {
            panel.setChartListener(chartlistener);
        }
    }

    public final void setChartSubtype(int type) {
        if (panel != null) {
            panel.selectCategory(type);
        }
    }

    @Override
    public final void setType(int tabType) {
        // When editing is not allowed, the call is ignored completely and the base type is not
        // changed.
        if (EditMode.isEditable()) {
            super.setType(tabType);
            if (panel != null) {
                panel.setHeaderColor(accentColor);
                panel.setHighlightResource(tabSelectorRes);
            }
        }
    }

    public final void notifyShowListeners() {
        hideContent2();
        panelContainer.setVisibility(0);
    }

    public final void equalizeTabWeights() {
        showContent();
        panelContainer.setVisibility(8);
    }
}

/*
 * Builds the list of chart categories, one row per catalog category, in single-choice mode. It
 * records the selected category in the static selectedIndex, which the row views read to draw
 * their checked state. Context and listener are static and shared. create stores them, and
 * createWithSelection also notifies the listener right away so the details for the initial choice
 * can appear.
 */
package com.qo.android.quicksheet.chart.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ChartCatalog;
import unnamed.ChartCategory;
import unnamed.ChartCategoryCopy;
import unnamed.ChartSelectionListener;
import unnamed.ChartTitleAdapter;
import unnamed.ChartTitleItemClickListener;
import unnamed.ResourceIds;

public class ChartTitlesControl extends LinearLayout {
    private static Context context;
    /**
     * -1 means no selection. The field is package-private so row views can read it.
     */
    static int selectedIndex = -1;
    private static ChartSelectionListener listener;

    public ChartTitlesControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChartTitlesControl.context = context;
    }

    public static ChartSelectionListener getListener() {
        return listener;
    }

    public static ChartTitlesControl createWithSelection(Context context,
            int selectedCategoryIndex, int selectedChart, ChartSelectionListener chartListener) {
        ChartTitlesControl control = create(context, selectedCategoryIndex, chartListener);
        // Goes through the static field that create just set to chartListener, so a null listener
        // throws here.
        listener.onSelectionChanged(selectedCategoryIndex, selectedChart);
        return control;
    }

    public static ChartTitlesControl create(Context context, int selectedCategoryIndex,
            ChartSelectionListener chartListener) {
        ChartTitlesControl.context = context;
        listener = chartListener;
        View view = LayoutInflater.from(context).inflate(ResourceIds.layoutId("chart_titles_control"),
                null);
        ChartTitlesControl control = (ChartTitlesControl) view;
        ListView listView = (ListView) view.findViewById(ResourceIds.viewId("categories_list"));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ChartTitleAdapter chartAdapter = new ChartTitleAdapter(context);
        ChartCatalog catalog = ChartCatalog.getInstance(context);
        for (ChartCategory category : catalog.categories) {
            ChartCategoryCopy categoryCopy = new ChartCategoryCopy(category);
            chartAdapter.add(categoryCopy);
        }
        // Set before the adapter is attached, so the rows it creates see the right index.
        setSelectedIndex(selectedCategoryIndex);
        listView.setAdapter(chartAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ChartTitleItemClickListener());
        return control;
    }

    /**
     * -1 is ignored and the earlier selection stays: after index 2 was selected, create with -1
     * still leaves 2.
     */
    public static void setSelectedIndex(int categoryIndex) {
        if (categoryIndex != -1) {
            selectedIndex = categoryIndex;
        }
    }
}

/*
 * Runs the chart picker dialog. It starts with a titles fragment listing the categories, and shows
 * a details fragment for a category when a selection callback arrives. The activity is its own
 * ChartSelectionListener. onSelectionChanged and onChartChanged show the details for a category,
 * and onPageChanged ends the dialog with the chosen chart id. The incoming "ChartId" extra picks
 * the initial subcategory and chart.
 */
package com.qo.android.quicksheet.chart.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActivityHolder2;
import unnamed.AppLog;
import unnamed.ChartCatalog;
import unnamed.ChartCategory;
import unnamed.ChartDetailsFragment;
import unnamed.ChartSelectionListener;
import unnamed.ChartTitlesFragment;
import unnamed.ChartTypeItem;
import unnamed.FragmentOps;
import unnamed.PanelFactory;
import unnamed.ResourceIds;

public class ChartSelectorDlgActivity extends FragmentActivity implements ChartSelectionListener {
    private int textSize = 18;
    /**
     * Static, so the last chosen chart outlives this activity instance; onChartChanged passes it
     * as the chart to pre-select.
     */
    private static int lastResult = -1;
    private boolean initialized = false;

    public static boolean getInitialized(ChartSelectorDlgActivity chartselectordlgactivity) {
        return chartselectordlgactivity.initialized;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setInitialized(ChartSelectorDlgActivity chartselectordlgactivity,
            boolean flag) {
        return chartselectordlgactivity.initialized = flag;
    }

    /**
     * categoryIndex must be a valid index into the catalog's categories array. The window title
     * becomes the category label, and one transaction adds the details fragment and removes the
     * titles one.
     */
    private void showDetails(int categoryIndex, int chart) {
        ChartCatalog catalog = ChartCatalog.getInstance(this);
        ChartCategory category = catalog.categories[categoryIndex];
        setTitle(ResourceIds.stringId(category.labelRes));
        ChartDetailsFragment detailsFragment = new ChartDetailsFragment(category, chart, this);
        detailsFragment.setArguments(getIntent().getExtras());
        PanelFactory panelFactory = this.mFragments;
        FragmentOps transaction = panelFactory.getModel();
        transaction.add(detailsFragment, "details");
        transaction.remove(panelFactory.createFragment("titles"));
        transaction.disallowAddToBackStack();
        transaction.commit();
    }

    @Override
    public final void onSelectionChanged(int categoryIndex, int chart) {
        showDetails(categoryIndex, chart);
    }

    @Override
    public final void onPageChanged(int chartId) {
        lastResult = chartId;
        // The chart id is returned as the activity's result code rather than as intent data.
        setResult(chartId);
        finish();
    }

    @Override
    public final void onChartChanged(int subcategory) {
        showDetails(subcategory, lastResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceIds.stringId("chart_select_chart"));
        // Assumes the decor view's first child is a LinearLayout whose first child is the title
        // TextView. Any other view structure throws, which is only logged, and the title keeps its
        // default look.
        try {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            LinearLayout layout = (LinearLayout) decorView.getChildAt(0);
            TextView textView = (TextView) layout.getChildAt(0);
            textView.setGravity(Gravity.CENTER);
            float textSize = getResources().getDisplayMetrics().scaledDensity * 18.0F;
            textView.setTextSize(textSize);
        } catch (Exception exc) {
            AppLog.logError("Error centering dialog title", exc);
        }
        this.mFragments.attachListener(new ActivityHolder2(this));
        // Fragments are added only on first creation; after a recreation the restored fragments
        // are kept.
        if (savedInstanceState == null) {
            int chartKey = getIntent().getIntExtra("ChartId", -1);
            ChartTypeItem item = ChartCatalog.getInstance(this).getChartById(chartKey);
            // The chart's left field is passed as the subcategory; an unknown or missing chart id
            // gives -1.
            int subcategory = item != null ? item.left : -1;
            initialized = false;
            ChartTitlesFragment titlesFragment = new ChartTitlesFragment(this, subcategory,
                                                                         chartKey);
            titlesFragment.setArguments(getIntent().getExtras());
            mFragments.getModel().add(titlesFragment, "titles").commit();
        }
    }
}

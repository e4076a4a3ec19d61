/*
 * Tablet chart picker panel with a header row, holding a back tab and a tab that names the current
 * category, above a content area holding one ChartDetailsControl. The constructor loads the shared
 * ChartCatalog and opens the category of chart id 1. selectChart and selectCategory replace the
 * control with a new one for the chosen category. The last chosen chart id is kept in a static
 * field shared by all pickers, so each new control can select it again. Clicks on the back tab and
 * the Back key both reach onClick, which asks the toolbox to equalize its tab weights.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qo.android.quicksheet.chart.dialog.ChartDetailsControl;

public final class ChartPickerView
  extends LinearLayout
  implements android.view.View.OnClickListener
{
  /**
   * Stores the chart type selected in the toolbox
   */
  private static int selectedChartId = -1;

  private LayoutInflater inflater;
  private ViewGroup contentHolder;
  private LinearLayout headerHolder;

  private ChartCatalog chartCatalog;

  private TextView tabName;
  private View toolboxTabView;

  private View headerSeparator;
  private View backTab;

  private int highlightResource;

  private int headerColor;

  /**
   * Null until setChartListener runs, so the controls built in the constructor receive a null
   * listener.
   */
  private ChartSelectionListener chartListener = null;

  private ChartDetailsControl detailsControl;

  private ChartToolboxRef toolboxListener;

  public ChartPickerView(Context context)
  {
    super(context);
    View.inflate(getContext(), ResourceIds.layoutId("chart_picker_content_tablet"), this);
    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    contentHolder = (ViewGroup) findViewById(ResourceIds.viewId("chart_picker_content_tablet"));

    setBackgroundColor(Color.TRANSPARENT);
    chartCatalog = ChartCatalog.getInstance(getContext());

    // The opening category comes from the left index of chart id 1, so that id must exist in the
    // catalog.
    ChartTypeItem three = chartCatalog.getChartById(1);
    ChartCategory category = chartCatalog.getCategoryAt(three.left);

    // This first control is replaced when showCategory runs at the end of the constructor.
    detailsControl = ChartDetailsControl.create(getContext(), category, chartListener);
    contentHolder.addView(detailsControl);

    headerHolder = (LinearLayout) findViewById(ResourceIds.viewId("header_holder"));

    // tabs
    toolboxTabView = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
    tabName = (TextView) toolboxTabView.findViewById(ResourceIds.viewId("tab_name"));
    tabName.setTextColor(Color.BLACK);

    headerSeparator = findViewById(ResourceIds.viewId("header_separator"));

    backTab = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
    ((TextView) backTab.findViewById(ResourceIds.viewId("tab_name")))
      .setText(ResourceIds.stringId("tbl_qw_toolbox_back"));
    ((TextView) backTab.findViewById(ResourceIds.viewId("tab_name")))
      .setTextColor(Color.rgb(0x7a, 0x7a, 0x7a));
    backTab.findViewById(ResourceIds.viewId("back_icon")).setVisibility(VISIBLE);
    backTab.setOnClickListener(this);

    headerHolder.addView(backTab);
    headerHolder.addView(toolboxTabView);

    // The weights 0.2 and 0.4 give the back tab half the weight of the category tab in the header
    // row.
    LayoutParams backTabParams = new LinearLayout.LayoutParams(backTab.getLayoutParams());
    backTabParams.weight = 0.2f;
    backTab.setLayoutParams(backTabParams);

    LayoutParams toolboxTabParams = new LinearLayout.LayoutParams(toolboxTabView.getLayoutParams());
    toolboxTabParams.weight = 0.4f;
    toolboxTabView.setLayoutParams(toolboxTabParams);

    showCategory(category);

    setFocusable(true);
    setFocusableInTouchMode(true);
    setOnKeyListener(new BackKeyListener(this));
  }

  private void showCategory(ChartCategory category)
  {
    tabName.setText(ResourceIds.stringId(category.labelRes));
    // Each call builds a new control and selects the remembered chart id in it; before any chart
    // has been chosen that id is -1.
    detailsControl = ChartDetailsControl.create(getContext(), category, chartListener);
    detailsControl.selectChart(selectedChartId);

    contentHolder.removeAllViews();
    contentHolder.addView(detailsControl);
  }

  public void setHighlightResource(int resource)
  {
    highlightResource = resource;
    (toolboxTabView.findViewById(ResourceIds.viewId("tab_highlighter")))
      .setBackgroundResource(highlightResource);
  }

  public void setChartListener(ChartSelectionListener listener)
  {
    this.chartListener = listener;
    // Only the current control gets the new listener directly; controls built later by
    // showCategory read it from the field.
    detailsControl.setListener(chartListener);
  }

  public void setToolboxListener(ChartToolboxRef listener)
  {
    this.toolboxListener = listener;
  }

  public void setHeaderColor(int color)
  {
    headerColor = color;
    headerSeparator.setBackgroundColor(headerColor);
  }

  public void selectCategory(int categoryId)
  {
    ChartCategory category = chartCatalog.getCategoryAt(categoryId);
    if (category != null)
    {
      showCategory(category);
    }
  }

  public void selectChart(int chartTypeId)
  {
    // The id is stored before the lookup, so an unknown id still becomes the remembered selection
    // even though the view does not change.
    ChartPickerView.selectedChartId = chartTypeId;
    ChartTypeItem types = chartCatalog.getChartById(chartTypeId);

    if (types != null)
    {
      // left is the chart's category index, set while the catalog was parsed.
      selectCategory(types.left);
      ChartDetailsControl.selectLater(chartTypeId);
    }
  }

  @Override
  public void onClick(View v)
  {
    // With no toolbox listener set, a back press or back-tab click has no effect.
    if (toolboxListener != null)
    {
      toolboxListener.toolbox.equalizeTabWeights();
    }
  }
}

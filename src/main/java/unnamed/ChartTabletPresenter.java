/*
 * Tablet presenter for the chart toolbox. It finds the toolbox view in the activity, adds a
 * chart-selection tab and a properties tab, and passes selection callbacks on to the toolbox as
 * chart type and subtype. show disables the properties tab and reopens the selection tab at the
 * menu item. A page change re-enables properties and sets the chart type, and a chart change sets
 * the subtype and notifies the toolbox's show listeners.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.chart.dialog.ChartTabletToolbox;
import com.qo.android.quicksheet.chart.dialog.ChartTitlesControl;

public final class ChartTabletPresenter
  extends ChartToolboxPanel
  implements Performable, ChartSelectionListener
{
  private View menuItem;
  private ChartTitlesControl titlesControl;
  private ChartTabletToolbox toolbox;

  public ChartTabletPresenter(OfficeActivity activity, QuicksheetMenuPresenter menuLookup)
  {
    super(activity);

    // Obtain the menu reference
    this.menuItem = menuLookup.findMenuView(ResourceIds.viewId("menu_quicksheet_menu_chart"));

    // Look for the base toolbox
    toolbox = (ChartTabletToolbox) this.activity.findViewById(ResourceIds.viewId("chart_tablet_toolbox"));
    toolbox.setListener(this);
    if (toolbox != null)
    {
      final String chartTitle = this.activity.getString(ResourceIds.stringId("chart_select_chart"));

      this.titlesControl = ChartTitlesControl.create(this.activity, -1, this);
      // The titles control receives this presenter as its listener, so its selections come back
      // through the ChartSelectionListener methods below.
      toolbox.addTab(chartTitle, this.titlesControl, true);

      LayoutInflater inflater = LayoutInflater.from(this.activity);
      TextView properties = (TextView) inflater.inflate(ResourceIds.layoutId("chart_tab_properties"),
        toolbox, false);

      properties.setText(ResourceIds.stringId("chart_properties_goto_data"));
      properties.setOnClickListener(new PropertiesClickListener(this));

      toolbox.addTab(this.activity.getString(ResourceIds.stringId("chart_properties")), properties, true);

      // Tabs are found by their title string, so this must be the same text that was passed to
      // addTab.
      toolbox.selectTab(chartTitle);
    }
  }

  @Override
  public void perform()
  {
  }

  @Override
  public void onSelectionChanged(int subCategory, int type)
  {
    // Only the first argument is passed on, as the chart subtype id; the second is ignored.
    onChartChanged(subCategory);
  }

  @Override
  public boolean isVisible()
  {
    return toolbox.isShown();
  }

  @Override
  public void show()
  {
    // Properties stays disabled until onPageChanged reports that a page was chosen.
    toolbox.disableTab(activity.getString(ResourceIds.stringId("chart_properties")));
    toolbox.selectTab(activity.getString(ResourceIds.stringId("chart_select_chart")));

    toolbox.showAt(this.menuItem);
  }

  @Override
  public void onPageChanged(int index)
  {
    toolbox.enableTab(activity.getString(ResourceIds.stringId("chart_properties")));
    toolbox.setChartType(index);
  }

  @Override
  public void hide()
  {
    toolbox.relayout();
  }

  @Override
  public void onChartChanged(int id)
  {
    toolbox.setChartSubtype(id);
    toolbox.notifyShowListeners();
  }
}

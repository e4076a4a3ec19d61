/*
 * Base class for chart toolbox panels. It stores the activity and loads the shared ChartCatalog,
 * and leaves visibility, show and hide to subclasses.
 */
package unnamed;

import android.app.Activity;

public abstract class ChartToolboxPanel
{
  protected Activity activity;

  private ChartCatalog chartCatalog;
  private ChartTypeItem selectedChart;

  public ChartToolboxPanel(Activity activity)
  {
    this.activity = activity;
    chartCatalog = ChartCatalog.getInstance(activity);
    selectedChart = null;
  }

  public abstract boolean isVisible();

  public abstract void show();

  public abstract void hide();
}

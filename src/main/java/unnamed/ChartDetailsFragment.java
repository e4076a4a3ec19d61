/*
 * A fragment that builds a ChartDetailsControl for its category and listener when its view is
 * requested, and then queues its stored chart id to be selected.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qo.android.quicksheet.chart.dialog.ChartDetailsControl;

/**
 * A fragment for {@link ChartDetailsControl} control.
 */
public final class ChartDetailsFragment
  extends Fragment
{
  private int chartId;
  private ChartCategory category;
  private ChartSelectionListener listener;

  /**
   * Create a new details fragment
   */
  public ChartDetailsFragment(ChartCategory category, int chartId, ChartSelectionListener listener)
  {
    this.category = category;
    this.chartId = chartId;
    this.listener = listener;
  }

  @Override
  public View a_4()
  {
    View result = ChartDetailsControl.create(a_5.getApplicationContext(), category, listener);
    // selectLater is called on the class itself, so the id goes through the static method rather
    // than to the instance just created.
    ChartDetailsControl.selectLater(chartId);
    return result;
  }

  @Override
  public void b(Bundle args)
  {
    super.b(args);
  }
}

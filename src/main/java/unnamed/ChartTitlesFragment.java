package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import com.qo.android.quicksheet.chart.dialog.ChartTitlesControl;

/**
 * A fragment for {@link ChartTitlesControl} control.
 */
public final class ChartTitlesFragment
  extends Fragment
{
  private ChartSelectionListener listener;
  private int categoryId = -1;
  private int selectedChartId;

  /**
   * Create a new list fragment with selected category.
   * 
   * @param listener
   *          A selection listener for the list.
   * @param id
   *          The selected category.
   */
  public ChartTitlesFragment(ChartSelectionListener listener, int id, int selectedChartId)
  {
    this.listener = listener;
    this.categoryId = id;
    this.selectedChartId = selectedChartId;
  }

  @Override
  public View a_4()
  {
    View result;

    // -1 means no chart was preselected.
    if (selectedChartId != -1)
    {
      result = ChartTitlesControl.createWithSelection(a_5.getApplicationContext(), categoryId,
        selectedChartId, listener);
      // Reset after first use, so if the view is created again it has no preselection.
      selectedChartId = -1;
    }
    else
    {
      result = ChartTitlesControl.create(a_5.getApplicationContext(), categoryId, listener);
    }

    return result;
  }
}

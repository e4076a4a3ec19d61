package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qo.android.quicksheet.chart.dialog.ChartTitlesControl;

/**
 * ListView listener that positions the cursor on the title list view to the
 * right chart selected.
 */
public final class ChartTitleItemClickListener
  implements AdapterView.OnItemClickListener
{
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The listener is static, so clicks are ignored until some control has registered one.
    if (ChartTitlesControl.getListener() != null)
    {
      // The index is stored before notifying, so the listener sees the new selection.
      ChartTitlesControl.setSelectedIndex(position);
      ChartTitlesControl.getListener().onChartChanged(position);
    }
  }
}

/*
 * Holds a ChartTabletToolbox, which ChartPickerView reads to equalize tab weights when its back
 * tab is pressed.
 */
package unnamed;

import com.qo.android.quicksheet.chart.dialog.ChartTabletToolbox;

public final class ChartToolboxRef
{
  final ChartTabletToolbox toolbox;

  public ChartToolboxRef(ChartTabletToolbox toolbox)
  {
    this.toolbox = toolbox;
  }
}

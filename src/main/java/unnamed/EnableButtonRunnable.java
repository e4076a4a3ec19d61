/*
 * Sets the fx label button's enabled state from the current selection. It is enabled for a single
 * cell or when the sheet panel reports a selection, and disabled otherwise.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class EnableButtonRunnable
  implements Runnable
{
  private CellRange range;
  private Quicksheet sheet;
  
  public EnableButtonRunnable(Quicksheet quicksheet, CellRange cellRange)
  {
    sheet = quicksheet;
    range = cellRange;
  }
  
  @Override
  public final void run()
  {
    if (range.isSingleCell()) {
      Quicksheet.getFxLabelButtonOf(sheet).setEnabled(true);
    } else if (Quicksheet.getSheetPanelOf(sheet).isSelectionSet()) {
      Quicksheet.getFxLabelButtonOf(sheet).setEnabled(true);
    } else {
      Quicksheet.getFxLabelButtonOf(sheet).setEnabled(false);
    }
  }
}

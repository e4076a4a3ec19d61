/*
 * Clears cells through FormulaActions, then stops the session's executor with shutdownNow. Only
 * after that does it call refreshAfterClear on the Quicksheet.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class RefreshRunnable
  implements Runnable
{
  private Quicksheet quicksheet;
  
  public RefreshRunnable(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void run()
  {
    FormulaActions.clearCells(Quicksheet.getSessionOf(quicksheet), Quicksheet.getSheetPanelOf(quicksheet));
    Quicksheet.getSessionOf(quicksheet).selectionHandler.executor.shutdownNow();
    quicksheet.refreshAfterClear();
  }
}

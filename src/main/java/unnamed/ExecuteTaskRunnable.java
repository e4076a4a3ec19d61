/*
 * Clears cells through FormulaActions for the session and sheet panel. It then queues a new
 * ClearCacheTask, built with the session's selectionHandler, on that holder's own executor.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class ExecuteTaskRunnable
  implements Runnable
{
  private Quicksheet quicksheet;
  
  public ExecuteTaskRunnable(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void run()
  {
    FormulaActions.clearCells(Quicksheet.getSessionOf(quicksheet), Quicksheet.getSheetPanelOf(quicksheet));
    BackgroundExecutor appContext = Quicksheet.getSessionOf(quicksheet).selectionHandler;
    ClearCacheTask task = new ClearCacheTask(appContext);
    appContext.executor.execute(task);
  }
}

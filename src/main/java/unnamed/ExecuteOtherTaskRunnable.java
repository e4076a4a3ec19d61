/*
 * Clears cells through FormulaActions for the session and sheet panel. It then queues a new
 * LowMemoryNotifyTask, built with the session's selectionHandler, on that holder's own executor.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class ExecuteOtherTaskRunnable
  implements Runnable
{
  private Quicksheet quicksheet;
  
  public ExecuteOtherTaskRunnable(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void run()
  {
    FormulaActions.clearCells(Quicksheet.getSessionOf(quicksheet), Quicksheet.getSheetPanelOf(quicksheet));
    BackgroundExecutor appContext = Quicksheet.getSessionOf(quicksheet).selectionHandler;
    LowMemoryNotifyTask task = new LowMemoryNotifyTask(appContext);
    appContext.executor.execute(task);
  }
}

/*
 * Calls undo on the RemoveRowsTask2 it was given, and does nothing else.
 */
package unnamed;

import com.qo.android.quicksheet.actions.InsertRowsAction;

public final class InsertRowsTask implements Runnable
{
  private InsertRowsAction action;
  private RemoveRowsTask2 callback;
  public InsertRowsTask(InsertRowsAction base, RemoveRowsTask2 cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.undo();
  }
}

/*
 * Calls postExecute on the InsertRowsCommand it was given; unlike the notify tasks, it writes no
 * log line.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RemoveColumnsAction;

public final class RemoveColumnsTask implements Runnable
{
  private RemoveColumnsAction action;
  private InsertRowsCommand callback;
  public RemoveColumnsTask(RemoveColumnsAction base, InsertRowsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
  }
}

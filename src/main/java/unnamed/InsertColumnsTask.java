/*
 * Calls postExecute on the RemoveColumnsCommand it was given; unlike the notify tasks, it writes
 * no log line.
 */
package unnamed;

import com.qo.android.quicksheet.actions.InsertColumnsAction;

public final class InsertColumnsTask implements Runnable
{
  private InsertColumnsAction action;
  private RemoveColumnsCommand callback;
  public InsertColumnsTask(InsertColumnsAction base, RemoveColumnsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
  }
}

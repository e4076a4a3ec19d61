/*
 * Calls postExecute on the InsertColumnsCommand it was given; unlike the notify tasks, it writes
 * no log line.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RemoveRowsAction;

public final class RemoveRowsTask implements Runnable
{
  private RemoveRowsAction action;
  private InsertColumnsCommand callback;
  public RemoveRowsTask(RemoveRowsAction base, InsertColumnsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
  }
}

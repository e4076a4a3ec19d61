/*
 * Calls undo on the RemoveRowsTask2 it was given, then writes a verbose test-point log line
 * marking the end of row deletion.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RemoveRowsAction;

public final class RemoveRowsNotifyTask implements Runnable
{
  private RemoveRowsAction action;
  private RemoveRowsTask2 callback;
  public RemoveRowsNotifyTask(RemoveRowsAction base, RemoveRowsTask2 cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.undo();
    AppLog.verbose("TESTPOINT: Delete row(s) was finished!!");
  }
}

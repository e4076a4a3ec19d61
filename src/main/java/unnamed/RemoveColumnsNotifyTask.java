/*
 * Calls postExecute on the RemoveColumnsCommand it was given, then writes a verbose test-point log
 * line marking the end of column deletion.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RemoveColumnsAction;

public final class RemoveColumnsNotifyTask implements Runnable
{
  private RemoveColumnsAction action;
  private RemoveColumnsCommand callback;
  public RemoveColumnsNotifyTask(RemoveColumnsAction base, RemoveColumnsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
    AppLog.verbose("TESTPOINT: Delete column(s) was finished!!");
  }
}

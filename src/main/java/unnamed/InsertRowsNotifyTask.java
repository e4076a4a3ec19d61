/*
 * Calls postExecute on the InsertColumnsCommand it was given, then writes a verbose test-point log
 * line marking the end of row insertion.
 */
package unnamed;

import com.qo.android.quicksheet.actions.InsertRowsAction;

public final class InsertRowsNotifyTask implements Runnable
{
  private InsertRowsAction action;
  private InsertColumnsCommand callback;
  public InsertRowsNotifyTask(InsertRowsAction base, InsertColumnsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
    AppLog.verbose("TESTPOINT: Insert row(s) was finished!!");
  }
}

/*
 * Calls postExecute on the InsertRowsCommand it was given, then writes a verbose test-point log
 * line marking the end of column insertion.
 */
package unnamed;

import com.qo.android.quicksheet.actions.InsertColumnsAction;

public final class InsertColumnsNotifyTask implements Runnable
{
  private InsertColumnsAction action;
  private InsertRowsCommand callback;
  public InsertColumnsNotifyTask(InsertColumnsAction base, InsertRowsCommand cb) {
    action = base;
    callback = cb;
  }

  @Override
  public void run()
  {
    callback.postExecute();
    AppLog.verbose("TESTPOINT: Insert column(s) was finished!!");
  }
}

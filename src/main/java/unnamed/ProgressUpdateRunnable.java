/*
 * Runs on the UI thread: shows the sheet's progress, then passes the owner's progress to the
 * action bar's onPageChanged.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

final class ProgressUpdateRunnable
  implements Runnable
{
  private ProgressTask owner;
  
  ProgressUpdateRunnable(ProgressTask progressTask)
  {
    owner = progressTask;
  }
  
  @Override
  public final void run()
  {
    owner.sheet.showProgress();
    int current = owner.progress;
    // Values past the scale are capped. For example, four steps of 3333 give 13332, which is shown
    // as 9999.
    int shown = 9999;
    if (current < 10000) {
      shown = owner.progress;
    }
    owner.sheet.getStaticActionBar().onPageChanged(shown);
  }
}

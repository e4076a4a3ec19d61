/*
 * Turns a step count into progress on a scale up to 10000. onProgress sets the size of each step.
 * Each isCancelled call adds one step, posts a ProgressUpdateRunnable to the UI thread and reports
 * whether the workbook is locked.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class ProgressTask
  implements ProgressCallback
{
  final Quicksheet sheet;
  int progress;
  private int step;
  
  public ProgressTask(Quicksheet quicksheet)
  {
    sheet = quicksheet;
    progress = 0;
    step = 1;
  }
  
  @Override
  public final void onProgress(int total)
  {
    progress = 0;
    // A total of 3 gives a step of 3333, so three calls reach 9999. A total of 0 counts as 1, and
    // a total of 10000 or more keeps the previous step.
    if (total == 0) {
      total = 1;
    }
    if (total < 10000) {
      step = (10000 / total);
    }
  }
  
  @Override
  public final boolean isCancelled()
  {
    progress += step;
    Quicksheet.getSheetPanelOf(sheet).postToUiThread(new ProgressUpdateRunnable(this));
    return Quicksheet.isWorkbookLocked();
  }
}

/*
 * When run, calls showGraphicsRenderWarning on the Quicksheet given at construction and does
 * nothing else.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class QuicksheetRefreshRunnable
  implements Runnable
{
  private Quicksheet quicksheet;
  
  public QuicksheetRefreshRunnable(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void run()
  {
    quicksheet.showGraphicsRenderWarning();
  }
}

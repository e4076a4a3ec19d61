/*
 * When run, calls invalidate on the layout held by the sheet panel's freeze-pane controller and
 * does nothing more.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class RefreshDataRunnable
  implements Runnable
{
  private Quicksheet quicksheet;
  
  public RefreshDataRunnable(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void run()
  {
    Quicksheet.getSheetPanelOf(quicksheet).getFreezePaneController().layout.invalidate();
  }
}

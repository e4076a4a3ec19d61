/*
 * Builds a new FileModifiedDialog for the Quicksheet and the stored sheet index on each run, and
 * shows it at once.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class ShowModifiedDialogRunnable
  implements Runnable
{
  private Quicksheet sheet;
  private int sheetIndex;
  
  public ShowModifiedDialogRunnable(Quicksheet quicksheet, int index)
  {
    sheet = quicksheet;
    sheetIndex = index;
  }
  
  @Override
  public final void run()
  {
    new FileModifiedDialog(sheet, sheetIndex).show();
  }
}

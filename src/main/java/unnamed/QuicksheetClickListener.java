package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * On click, calls notifySaveFailed on the Quicksheet.
 */
public final class QuicksheetClickListener
  implements View.OnClickListener
{
  private Quicksheet quicksheet;
  
  public QuicksheetClickListener(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    quicksheet.getSheetPanel().notifySaveFailed();
  }
}

/*
 * Calls finish() on the Quicksheet given at construction on every click, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

public final class FinishClickListener
  implements View.OnClickListener
{
  private Quicksheet quicksheet;
  
  public FinishClickListener(Quicksheet sheet)
  {
    quicksheet = sheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    quicksheet.finish();
  }
}

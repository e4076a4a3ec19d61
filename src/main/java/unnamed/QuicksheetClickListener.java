/*
 * Keeps the Quicksheet passed at construction and ignores the clicked view. The call is made
 * without first checking the sheet's state.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * On click, applies the formula bar's formula (Quicksheet.applyFormula).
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
    quicksheet.applyFormula();
  }
}

/*
 * Leaves cell editing in this order: cancels the formula edit, clears the drag selection, selects
 * the cell at the cursor reference's row and column again, and turns edit mode off.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

public final class ToolbarClickListener2
  implements View.OnClickListener
{
  private Quicksheet sheet;
  
  public ToolbarClickListener2(Quicksheet quicksheet)
  {
    sheet = quicksheet;
  }
  
  @Override
  public final void onClick(View view)
  {
    sheet.cancelFormulaEdit();
    Quicksheet.getSheetPanelOf(sheet).resetDragSelection();
    Quicksheet.getSessionOf(sheet).selectCell(Quicksheet.getSessionOf(sheet).getCursorRef().row, Quicksheet.getSessionOf(sheet).getCursorRef().column);
    Quicksheet.getSheetPanelOf(sheet).setEditMode(false);
  }
}

package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Cancels formula editing and resets the cell selection to the document cursor cell. The selection
 * is then made active and the sheet refreshed.
 */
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
    Quicksheet.getSheetPanelOf(sheet).getCellSelection().reset();
    Quicksheet.getSheetPanelOf(sheet).getSheetView().selection.select(Quicksheet.getSessionOf(sheet).cursor.row, Quicksheet.getSessionOf(sheet).cursor.column);
    Quicksheet.getSheetPanelOf(sheet).getCellSelection().setActive(true);
  }
}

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
    Quicksheet.getSheetController(sheet).getCellSelection().reset();
    Quicksheet.getSheetController(sheet).getSheetView().selection.select(Quicksheet.getDocument(sheet).cursor.row, Quicksheet.getDocument(sheet).cursor.column);
    Quicksheet.getSheetController(sheet).getCellSelection().setActive(true);
    Quicksheet.refreshSheet();
  }
}

package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Ignores selections until the Quicksheet is ready. Otherwise it closes any cell editor and
 * dismisses the cell selection and highlights before switching sheet.
 */
public final class SheetChangeListener
  implements ItemSelectionListener
{
  private Quicksheet sheet;
  
  public SheetChangeListener(Quicksheet quicksheet)
  {
    sheet = quicksheet;
  }
  
  @Override
  public final void onItemSelected(int index)
  {
    if (!Quicksheet.isReady(sheet)) {
      return;
    }
    if (Quicksheet.getSheetController(sheet).getCellEditor() != null) {
      Quicksheet.getSheetController(sheet).getCellEditor().close();
    }
    Quicksheet.getSheetController(sheet).getCellSelection().dismiss();
    Quicksheet.getSheetController(sheet).clearHighlights();
    sheet.selectSheet(index);
  }
}

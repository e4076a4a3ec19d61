/*
 * Switches to the selected sheet index once the Quicksheet is ready. It first hides the cell
 * editor and clears the drag selection and editor state, so the old sheet's editing is torn down
 * before switchSheet runs.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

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
    if (!sheet.isReady2()) {
      return;
    }
    if (Quicksheet.getSheetPanelOf(sheet).getCellEditor() != null) {
      Quicksheet.getSheetPanelOf(sheet).getCellEditor().hideEditor();
    }
    Quicksheet.getSheetPanelOf(sheet).resetDragSelection();
    Quicksheet.getSheetPanelOf(sheet).clearEditorState();
    sheet.switchSheet(index);
  }
}

/*
 * On completion, either finishes the edit in progress or cancels the edit bar, depending on
 * isReady2(). When ready, it applies the formula if the panel is in edit mode, hides the cell
 * editor, clears the drag selection, refreshes the action bar and resets the edit bar.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

public final class SheetActionListener
  implements CompletionListener
{
  private Quicksheet sheet;
  
  public SheetActionListener(Quicksheet quicksheet)
  {
    sheet = quicksheet;
  }
  
  @Override
  public final void onComplete()
  {
    if (sheet.isReady2())
    {
      // applyFormula runs while edit mode is still reported, before the editor is hidden. Each
      // panel step is skipped when there is no panel.
      if ((Quicksheet.getSheetPanelOf(sheet) != null) && Quicksheet.getSheetPanelOf(sheet).isEditMode()) {
        sheet.applyFormula();
      }
      if ((Quicksheet.getSheetPanelOf(sheet) != null) && (Quicksheet.getSheetPanelOf(sheet).getCellEditor() != null)) {
        Quicksheet.getSheetPanelOf(sheet).getCellEditor().hideEditor();
      }
      if (Quicksheet.getSheetPanelOf(sheet) != null) {
        Quicksheet.getSheetPanelOf(sheet).resetDragSelection();
      }
      sheet.refreshActionBar();
      Quicksheet.getFormulaBarOf(sheet).resetEditBar();
      return;
    }
    Quicksheet.getFormulaBarOf(sheet).cancelEditBar();
  }
}

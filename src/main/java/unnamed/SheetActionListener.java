package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * When the Quicksheet is ready, this commits a pending edit, closes the editor, dismisses the
 * selection and resets the toolbar and formula bar. When it is not ready, the editor is cancelled
 * instead.
 */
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
      // The controller is checked for null before each use.
      if ((Quicksheet.getSheetPanelOf(sheet) != null) && (Quicksheet.getSheetPanelOf(sheet).getSheetView().selection.editState.pendingValue != null)) {
        Quicksheet.finishEditing(sheet);
      }
      if ((Quicksheet.getSheetPanelOf(sheet) != null) && (Quicksheet.getSheetPanelOf(sheet).getCellEditor() != null)) {
        Quicksheet.getSheetPanelOf(sheet).getCellEditor().close();
      }
      if ((Quicksheet.getSheetPanelOf(sheet) != null) && (Quicksheet.getSheetPanelOf(sheet).getCellSelection() != null)) {
        Quicksheet.getSheetPanelOf(sheet).getCellSelection().dismiss();
      }
      sheet.refreshActionBar();
      Quicksheet.getFormulaBarOf(sheet).resetEditBar();
      return;
    }
    Quicksheet.getFormulaBarOf(sheet).cancelEditBar();
  }
}

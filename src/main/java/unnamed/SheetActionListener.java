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
    if (Quicksheet.isReady(sheet))
    {
      // The controller is checked for null before each use.
      if ((Quicksheet.getSheetController(sheet) != null) && (Quicksheet.getSheetController(sheet).getSheetView().selection.editState.pendingValue != null)) {
        Quicksheet.finishEditing(sheet);
      }
      if ((Quicksheet.getSheetController(sheet) != null) && (Quicksheet.getSheetController(sheet).getCellEditor() != null)) {
        Quicksheet.getSheetController(sheet).getCellEditor().close();
      }
      if ((Quicksheet.getSheetController(sheet) != null) && (Quicksheet.getSheetController(sheet).getCellSelection() != null)) {
        Quicksheet.getSheetController(sheet).getCellSelection().dismiss();
      }
      sheet.refreshToolbar();
      Quicksheet.getFormulaBar(sheet).reset();
      return;
    }
    Quicksheet.getEditor(sheet).cancel();
  }
}

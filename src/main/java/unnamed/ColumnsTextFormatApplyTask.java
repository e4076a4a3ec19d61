/*
 * Applies a column text format to the view while the controller's render-running flag is set. It
 * reselects the action's range in mode 4 if needed, refreshes the layout, commits any open cell
 * editor and then clears the flag.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnsTextFormatAction;

public final class ColumnsTextFormatApplyTask implements Runnable
{
  private ColumnsTextFormatAction action;
  public ColumnsTextFormatApplyTask(ColumnsTextFormatAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    action.factory.getSheetControllerInstance().setRenderRunning(true);
    if (action.factory.getSheetModel().getSheetModel().selectionMode != 4)
    {
      action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
      action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
    }
    action.factory.getSheetModel().refreshLayout();
    // The editor is checked for null, since one is present only while a cell is being edited.
    if (action.factory.getSheetControllerInstance().getCellEditor() != null)
    {
      action.factory.getSheetControllerInstance().getCellEditor().commitAndClose();
    }
    action.factory.getSheetControllerInstance().setRenderRunning(false);
  }
}

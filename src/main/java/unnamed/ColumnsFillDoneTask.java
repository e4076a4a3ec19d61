/*
 * Runs after a column fill: if the sheet model is not in selection mode 4, it switches to mode 4
 * and selects a copy of the action's range. It then refreshes the layout and clears the
 * controller's render-running flag.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnsFillAction;

public final class ColumnsFillDoneTask implements Runnable
{
  private ColumnsFillAction action;
  public ColumnsFillDoneTask(ColumnsFillAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    if (action.factory.getSheetModel().getSheetModel().selectionMode != 4)
    {
      action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
      action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
    }

    action.factory.getSheetModel().refreshLayout();
    action.factory.getSheetControllerInstance().setRenderRunning(false);
  }
}

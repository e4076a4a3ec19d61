/*
 * Refreshes the layout first, then always sets selection mode 4 and selects a copy of the action's
 * range, even when mode 4 is already active, before clearing the render-running flag.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnsFillAction;

public final class ColumnsFillRefreshTask implements Runnable
{
  private ColumnsFillAction action;
  public ColumnsFillRefreshTask(ColumnsFillAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    action.factory.getSheetModel().refreshLayout();
    action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
    action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
    action.factory.getSheetControllerInstance().setRenderRunning(false);
  }
}

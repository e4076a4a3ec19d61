/*
 * Clears the selection's cell view cache before refreshing the layout, so the refresh starts from
 * an empty cache, then sets mode 4 and selects a copy of the action's range, all while the
 * render-running flag is set.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ColumnsTextFormatAction;

public final class ColumnsTextFormatClearTask implements Runnable
{
  private ColumnsTextFormatAction action;
  public ColumnsTextFormatClearTask(ColumnsTextFormatAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    action.factory.getSheetControllerInstance().setRenderRunning(true);

    action.factory.getSelection().cellViewCache.clear();
    action.factory.getSheetModel().refreshLayout();
    action.factory.getSheetModel().getSheetModel().setSelectionMode(4);
    action.factory.getSheetModel().getSheetModel().setSelection(new CellRange(action.range));
    action.factory.getSheetControllerInstance().setRenderRunning(false);
  }
}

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
    // Unlike the done task, this always forces mode 4 and a whole-sheet selection, after finishing
    // the edit.
    action.quicksheet.getEditor().finishEdit();
    action.quicksheet.getEditor().getModel().setMode(4);
    action.quicksheet.getEditor().getModel().setSelection(new CellRange(action.sheetIndex));
    action.quicksheet.getView().endUpdate();
  }
}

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
    // Mode 4 and the whole-sheet selection are only reset when the mode is not already 4, so an
    // existing mode-4 selection is kept.
    if (action.quicksheet.getEditor().getModel().mode != 4)
    {
      action.quicksheet.getEditor().getModel().setMode(4);
      action.quicksheet.getEditor().getModel().setSelection(new CellRange(action.sheetIndex));
    }

    action.quicksheet.getEditor().finishEdit();
    action.quicksheet.getView().endUpdate();
  }
}

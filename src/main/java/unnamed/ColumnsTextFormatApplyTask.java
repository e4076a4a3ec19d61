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
    // beginUpdate and endUpdate surround the whole sequence; the cell editor may be null, so
    // commit is guarded.
    action.quicksheet.getView().beginUpdate();
    if (action.quicksheet.getEditor().getModel().mode != 4)
    {
      action.quicksheet.getEditor().getModel().setMode(4);
      action.quicksheet.getEditor().getModel().setSelection(new CellRange(action.sheetIndex));
    }
    action.quicksheet.getEditor().finishEdit();
    if (action.quicksheet.getView().getCellEditor() != null)
    {
      action.quicksheet.getView().getCellEditor().commit();
    }
    action.quicksheet.getView().endUpdate();
  }
}

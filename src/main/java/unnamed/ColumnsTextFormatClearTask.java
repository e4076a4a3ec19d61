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
    action.quicksheet.getView().beginUpdate();

    // Formatters are cleared before the edit finishes and the view update ends.
    action.quicksheet.getDocument().formatters.clear();
    action.quicksheet.getEditor().finishEdit();
    action.quicksheet.getEditor().getModel().setMode(4);
    action.quicksheet.getEditor().getModel().setSelection(new CellRange(action.sheetIndex));
    action.quicksheet.getView().endUpdate();
  }
}

package unnamed;

import com.qo.android.quicksheet.actions.ReplaceAllAction;

public final class ReplaceAllSelectAltTask implements Runnable
{
  private ReplaceAllAction action;
  public ReplaceAllSelectAltTask(ReplaceAllAction base) {
    action = base;
  }
  @Override
  public void run()
  {
    // Same as the other select task: the top-left cell of the range gets the cursor and the
    // selection, then endUpdate.
    ReplaceAllAction.getQuicksheet(action).getEditor().setCursorAt(ReplaceAllAction.getQuicksheet(action).getDocument().range.firstColumn,
                                   ReplaceAllAction.getQuicksheet(action).getDocument().range.firstRow);
    ReplaceAllAction.getQuicksheet(action).getEditor().selection.selectCell(ReplaceAllAction.getQuicksheet(action).getDocument().range.firstColumn,
                                        ReplaceAllAction.getQuicksheet(action).getDocument().range.firstRow);

    ReplaceAllAction.getQuicksheet(action).getView().endUpdate();
  }
}

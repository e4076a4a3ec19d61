package unnamed;

import com.qo.android.quicksheet.actions.ReplaceAllAction;

public final class ReplaceAllSelectTask implements Runnable
{
  private ReplaceAllAction action;
  public ReplaceAllSelectTask(ReplaceAllAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // Moves the cursor and the selected cell to the range's top-left cell, then ends the update
    // begun elsewhere.
    ReplaceAllAction.getQuicksheet(action).getEditor().setCursorAt(ReplaceAllAction.getQuicksheet(action).getDocument().range.firstColumn,
                                   ReplaceAllAction.getQuicksheet(action).getDocument().range.firstRow);
    ReplaceAllAction.getQuicksheet(action).getEditor().selection.selectCell(ReplaceAllAction.getQuicksheet(action).getDocument().range.firstColumn,
                                        ReplaceAllAction.getQuicksheet(action).getDocument().range.firstRow);
    ReplaceAllAction.getQuicksheet(action).getView().endUpdate();
  }
}

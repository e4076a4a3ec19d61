package unnamed;

import com.qo.android.quicksheet.actions.HideRowsAction;

public final class HideRowsRedoTask implements Runnable
{
  private HideRowsAction action;
  public HideRowsRedoTask(HideRowsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // The update is ended after the open cell editor, if any, is committed; onComplete runs last.
    HideRowsAction.getQuicksheet(action).beginUpdate();
    if (action.quicksheet.getView().getCellEditor() != null)
    {
      action.quicksheet.getView().getCellEditor().commit();
    }
    HideRowsAction.getQuicksheet(action).endUpdate();
    HideRowsAction.onComplete();
  }
}

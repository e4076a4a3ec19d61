package unnamed;

import com.qo.android.quicksheet.actions.HideColumnsAction;

public final class HideColumnsRedoTask implements Runnable
{
  private HideColumnsAction action;
  public HideColumnsRedoTask(HideColumnsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // The update is ended after the commit, and onComplete runs last, after the view update has
    // ended.
    HideColumnsAction.getQuicksheet(action).beginUpdate();
    if (action.quicksheet.getView().getCellEditor() != null)
    {
      action.quicksheet.getView().getCellEditor().commit();
    }
    HideColumnsAction.getQuicksheet(action).endUpdate();
    HideColumnsAction.onComplete();
  }
}

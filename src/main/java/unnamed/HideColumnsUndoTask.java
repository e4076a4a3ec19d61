package unnamed;

import com.qo.android.quicksheet.actions.HideColumnsAction;

public final class HideColumnsUndoTask implements Runnable
{
  private HideColumnsAction action;
  public HideColumnsUndoTask(HideColumnsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // Same steps as the redo task: commit the open cell editor, if any, then end the update and
    // notify.
    HideColumnsAction.getQuicksheet(action).beginUpdate();
    if (action.quicksheet.getView().getCellEditor() != null)
    {
      action.quicksheet.getView().getCellEditor().commit();
    }
    HideColumnsAction.getQuicksheet(action).endUpdate();
    HideColumnsAction.onComplete();
  }
}

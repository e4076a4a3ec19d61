package unnamed;

import com.qo.android.quicksheet.actions.HideRowsAction;

public final class HideRowsUndoTask implements Runnable
{
  private HideRowsAction action;
  public HideRowsUndoTask(HideRowsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // Same steps as the redo task: commit the editor if one exists, then endUpdate, then
    // onComplete.
    HideRowsAction.getQuicksheet(action).beginUpdate();
    if (action.quicksheet.getView().getCellEditor() != null)
    {
      action.quicksheet.getView().getCellEditor().commit();
    }
    HideRowsAction.getQuicksheet(action).endUpdate();
    HideRowsAction.onComplete();
  }
}

/*
 * Holds the render-running flag while any open cell editor is committed and closed, then notifies
 * the class-wide callback if set. The steps match the undo task.
 */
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
    HideRowsAction.getHistory(action).setRenderRunning(true);
    if (HideRowsAction.getHistory(action).getCellEditor() != null)
    {
      HideRowsAction.getHistory(action).getCellEditor().commitAndClose();
    }
    HideRowsAction.getHistory(action).setRenderRunning(false);
    if (HideRowsAction.getCallback() != null)
    {
      HideRowsAction.getCallback().onActionPerformed();
    }
  }
}

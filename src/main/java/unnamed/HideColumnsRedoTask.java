/*
 * With the render-running flag set on the object from getHistory, commits and closes any open cell
 * editor, clears the flag, then calls onActionPerformed on the class-wide callback if one is set.
 * The body matches the undo task.
 */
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
    HideColumnsAction.getHistory(action).setRenderRunning(true);
    if (HideColumnsAction.getHistory(action).getCellEditor() != null)
    {
      HideColumnsAction.getHistory(action).getCellEditor().commitAndClose();
    }
    HideColumnsAction.getHistory(action).setRenderRunning(false);
    if (HideColumnsAction.getCallback() != null)
    {
      HideColumnsAction.getCallback().onActionPerformed();
    }
  }
}

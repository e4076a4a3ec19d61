/*
 * Restores the selection to the action's whole range, sets and then clears the render-running flag
 * with nothing in between, and calls onActionPerformed on the action's callback if one is set.
 */
package unnamed;

import com.qo.android.quicksheet.actions.MergeCellsAction;

public final class MergeCellsRevertTask implements Runnable
{
  private MergeCellsAction action;
  public MergeCellsRevertTask(MergeCellsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    MergeCellsAction.getFactory(action).getSelection().setSelection(MergeCellsAction.getRange(action));
    MergeCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(true);
    MergeCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(false);

    if (MergeCellsAction.getCallback(action) != null)
    {
      MergeCellsAction.getCallback(action).onActionPerformed();
    }
  }
}

/*
 * Runs after a merge and moves the selection, in mode 0, to the single top-left cell of the merged
 * range. While the render-running flag is set, it clears the clipboard and refreshes the views
 * when the clipboard is dirty and its range overlaps the merged range. It then calls
 * onActionPerformed on the action's callback if one is set.
 */
package unnamed;

import com.qo.android.quicksheet.actions.MergeCellsAction;

public final class MergeCellsApplyTask implements Runnable
{
  private MergeCellsAction action;
  public MergeCellsApplyTask(MergeCellsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    //select top cell
    MergeCellsAction.getFactory(action).getSelection().setSelectionMode(0);
    MergeCellsAction.getFactory(action).getSelection().selectCell(MergeCellsAction.getRange(action).firstColumn, MergeCellsAction.getRange(action).firstRow);
    MergeCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(true);

    // Clear the clipboard when its range overlaps the merged range
    if (ClipboardManager2.getInstance().isDirty() && ClipboardManager2.getInstance().getClipboardRange().intersects(MergeCellsAction.getRange(action)))
    {
      ClipboardManager2.getInstance().clear();
      MergeCellsAction.getFactory(action).getSheetControllerInstance().refreshViews();
    }

    MergeCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(false);

    // The callback is optional, so a null one is skipped.
    if (MergeCellsAction.getCallback(action) != null)
    {
      MergeCellsAction.getCallback(action).onActionPerformed();
    }
  }
}

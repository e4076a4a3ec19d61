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
    MergeCellsAction.getQuicksheet(action).getDocument().setMode(0);
    // The cursor goes to the merge range's top-left cell, after the mode is set to 0.
    MergeCellsAction.getQuicksheet(action).getDocument().setCursor(MergeCellsAction.getMergeRange(action).firstColumn, MergeCellsAction.getMergeRange(action).firstRow);
    MergeCellsAction.getQuicksheet(action).getView().beginUpdate();

    // Clear the clipboard when its range overlaps the merged range
    if (ClipboardManager2.getInstance().isDirty() && ClipboardManager2.getInstance().getClipboardRange().intersects(MergeCellsAction.getMergeRange(action)))
    {
      ClipboardManager2.getInstance().clear();
      MergeCellsAction.getQuicksheet(action).getView().refreshLayout();
    }

    MergeCellsAction.getQuicksheet(action).getView().endUpdate();

    // The callback is optional; it is told of completion only after endUpdate.
    if (MergeCellsAction.getCallback(action) != null)
    {
      MergeCellsAction.getCallback(action).onComplete();
    }
  }
}

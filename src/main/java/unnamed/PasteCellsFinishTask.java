package unnamed;

import com.qo.android.quicksheet.actions.PasteCellsAction;

public final class PasteCellsFinishTask implements Runnable
{
  private PasteCellsAction action;
  public PasteCellsFinishTask(PasteCellsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // After an undone paste the selection mode comes back and the grid is laid out again.
    PasteCellsAction.getFactory(action).getSelection().setIndentLevel(PasteCellsAction.getSelectionIndex(action));
    PasteCellsAction.getFactory(action).getSheetControllerInstance().refreshViews();
    PasteCellsAction.getFactory(action).getSheetControllerInstance().scheduleInvalidate();
  }
}

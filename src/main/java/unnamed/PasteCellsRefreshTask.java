package unnamed;

import com.qo.android.quicksheet.actions.PasteCellsAction;

public final class PasteCellsRefreshTask implements Runnable
{
  private PasteCellsAction action;
  public PasteCellsRefreshTask(PasteCellsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // After a paste the grid is laid out again and the pasted block is brought into view.
    PasteCellsAction.getFactory(action).getSheetControllerInstance().refreshViews();
    PasteCellsAction.getFactory(action).getSheetControllerInstance().scheduleInvalidate();
    PasteCellsAction.getFactory(action).getSheetControllerInstance().keepRangeVisible(PasteCellsAction.getTargetRange(action));
  }
}

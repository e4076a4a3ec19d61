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
    // The render thread is held while the grid is redrawn and the pasted range is kept in view.
    PasteCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(true);
    PasteCellsAction.getFactory(action).getSheetControllerInstance().scheduleInvalidate();
    PasteCellsAction.getFactory(action).getSheetControllerInstance().keepRangeVisible(PasteCellsAction.getTargetRange(action));
    PasteCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(false);
  }
}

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
    // beginUpdate is called with no endUpdate here, so another step is expected to close the
    // update.
    PasteCellsAction.getQuicksheet(action).getView().beginUpdate();
    PasteCellsAction.getQuicksheet(action).getView().invalidate();
    PasteCellsAction.getQuicksheet(action).getView().setPasteRange(PasteCellsAction.getPasteRange(action));
  }
}

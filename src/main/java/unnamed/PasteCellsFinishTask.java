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
    // The saved mode is restored before the update; this update is also left open.
    PasteCellsAction.getQuicksheet(action).getDocument().setMode(PasteCellsAction.getMode(action));
    PasteCellsAction.getQuicksheet(action).getView().beginUpdate();
    PasteCellsAction.getQuicksheet(action).getView().invalidate();
  }
}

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
    // The saved selection mode is restored, then the render thread is held while the grid is redrawn.
    PasteCellsAction.getFactory(action).getSelection().setSelectionMode(PasteCellsAction.getSelectionIndex(action));
    PasteCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(true);
    PasteCellsAction.getFactory(action).getSheetControllerInstance().scheduleInvalidate();
    PasteCellsAction.getFactory(action).getSheetControllerInstance().setRenderRunning(false);
  }
}

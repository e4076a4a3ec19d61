/*
 * Notifies the reorder listeners of a move from the action's from-index to its to-index; the undo
 * task swaps the two indices.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ReorderSheetsAction;

public final class ReorderSheetsTask implements Runnable
{
  private ReorderSheetsAction action;
  public ReorderSheetsTask(ReorderSheetsAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    ReorderSheetsAction.notifyReorderListeners(action, ReorderSheetsAction.getFromIndex(action), ReorderSheetsAction.getToIndex(action));
  }

}

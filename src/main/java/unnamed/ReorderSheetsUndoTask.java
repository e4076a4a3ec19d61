/*
 * Notifies the reorder listeners of a move from the to-index back to the from-index, reversing the
 * forward reorder task.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ReorderSheetsAction;

public final class ReorderSheetsUndoTask implements Runnable
{
  private ReorderSheetsAction action;
  public ReorderSheetsUndoTask(ReorderSheetsAction base) {
    action = base;
  }
  @Override
  public void run()
  {
    ReorderSheetsAction.notifyReorderListeners(action, ReorderSheetsAction.getToIndex(action), ReorderSheetsAction.getFromIndex(action));
  }

}

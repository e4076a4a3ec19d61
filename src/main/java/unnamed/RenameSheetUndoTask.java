/*
 * Renames the sheet at the action's stored index back to its old name, reversing the forward
 * rename task.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RenameSheetAction;

public final class RenameSheetUndoTask implements Runnable
{
  private RenameSheetAction action;
  public RenameSheetUndoTask(RenameSheetAction base) {
    action = base;
  }
  @Override
  public void run()
  {
    RenameSheetAction.getQuicksheet(action).renameSheet(RenameSheetAction.getSheetIndex(action), RenameSheetAction.getOldName(action));
  }
}

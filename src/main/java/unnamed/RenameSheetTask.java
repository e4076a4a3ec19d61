/*
 * Renames the sheet at the action's stored index to its new name; the undo task uses the same
 * index with the old name.
 */
package unnamed;

import com.qo.android.quicksheet.actions.RenameSheetAction;

public final class RenameSheetTask implements Runnable
{
  private RenameSheetAction action;
  public RenameSheetTask(RenameSheetAction base) {
    action = base;
  }
  @Override
  public void run()
  {
    RenameSheetAction.getQuicksheet(action).renameSheet(RenameSheetAction.getSheetIndex(action), RenameSheetAction.getNewName(action));
  }
}

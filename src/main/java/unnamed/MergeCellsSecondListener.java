/*
 * A one-shot sheet listener: on its first refresh it performs the restore and removes itself, so
 * later refreshes do not restore again.
 */
package unnamed;

import com.qo.android.quicksheet.actions.MergeCellsAction;

public final class MergeCellsSecondListener implements Refresher
{
  private MergeCellsAction action;
  public MergeCellsSecondListener(MergeCellsAction base) {
    action = base;
  }
  @Override
  public void refresh()
  {
    MergeCellsAction.performRestore(action);
    MergeCellsAction.getFactory(action).getQuicksheet().removeSheetListener(this);
  }
}

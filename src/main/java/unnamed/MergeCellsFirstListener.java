/*
 * A one-shot sheet listener: on its first refresh it performs the merge and removes itself, so
 * later refreshes do not merge again.
 */
package unnamed;

import com.qo.android.quicksheet.actions.MergeCellsAction;

public final class MergeCellsFirstListener implements Refresher
{
  private MergeCellsAction action;
  public MergeCellsFirstListener(MergeCellsAction base) {
    action = base;
  }
  @Override
  public void refresh()
  {
    MergeCellsAction.performMerge(action);
    MergeCellsAction.getFactory(action).getQuicksheet().removeSheetListener(this);
  }
}

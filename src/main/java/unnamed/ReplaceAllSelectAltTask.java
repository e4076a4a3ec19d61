package unnamed;

import com.qo.android.quicksheet.actions.ReplaceAllAction;

public final class ReplaceAllSelectAltTask implements Runnable
{
  private ReplaceAllAction action;
  public ReplaceAllSelectAltTask(ReplaceAllAction base) {
    action = base;
  }
  @Override
  public void run()
  {
    // Same as the other select task: the top-left cell of the range gets the cursor and the
    // selection, the formulas are recalculated from it, then the grid is redrawn.
    SheetController controller = ReplaceAllAction.getActionsFactory(action).getSheetControllerInstance();
    Document2 model = controller.getSheetModel();
    controller.getEditorContext().onSelectionMoved(model.selection.firstColumn, model.selection.firstRow);
    model.selectCell(model.selection.firstColumn, model.selection.firstRow);
    controller.getEditorContext().recalculateCell(model.selection.firstColumn, model.selection.firstRow);
    controller.scheduleInvalidate();
  }
}

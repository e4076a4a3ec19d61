package unnamed;

import com.qo.android.quicksheet.actions.ReplaceAllAction;

public final class ReplaceAllSelectTask implements Runnable
{
  private ReplaceAllAction action;
  public ReplaceAllSelectTask(ReplaceAllAction base) {
    action = base;
  }

  @Override
  public void run()
  {
    // Moves the cursor and the selected cell to the range's top-left cell, recalculates the
    // formulas from it (the replaced cells' own commits are suppressed), then redraws the grid.
    SheetController controller = ReplaceAllAction.getActionsFactory(action).getSheetControllerInstance();
    Document2 model = controller.getSheetModel();
    controller.getEditorContext().onSelectionMoved(model.selection.firstColumn, model.selection.firstRow);
    model.selectCell(model.selection.firstColumn, model.selection.firstRow);
    controller.getEditorContext().recalculateCell(model.selection.firstColumn, model.selection.firstRow);
    controller.scheduleInvalidate();
  }
}

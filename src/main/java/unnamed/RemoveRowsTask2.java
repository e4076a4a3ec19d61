/*
 * Removes or restores cells for a row operation through an ActionsFactory. execute extracts the
 * cell map for the range's columns at rowIndex into removedCells, reattaches the workbook's
 * reference tracker and refreshes views. undo hands those cells back to the action, refreshes and
 * invalidates, clears pending undo state and the selection's cells, reports the content change and
 * records a row insertion, so it relies on execute having run first.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.RemoveRowsAction;

import java.util.HashMap;

public final class RemoveRowsTask2{

  private ActionsFactory actionsFactory;
  private HashMap removedCells;
  private int rowIndex;
  private CellRange range;
  private RemoveRowsAction action;

  public RemoveRowsTask2(final ActionsFactory af, final CellRange cr, final int i,final RemoveRowsAction ria) {
    actionsFactory = af;
    range = new CellRange(cr);
    rowIndex = i;
    action = ria;
  }


  public final Void execute() {

    int i = range.lastColumn;
    int j = range.firstColumn;
    // Passes the first column and the difference, not a count: columns 2 to 5 give 2 and 3.
    removedCells = actionsFactory.getSelection().extractCellMap(j, i - j, rowIndex);
    try {
      // A failure here is logged and swallowed, so the views are still refreshed.
      actionsFactory.getSelection().getWorkbook().getReferenceTracker().attach(actionsFactory.getSelection().getWorkbook(), null);
    }
    catch (Throwable th) {
      AppLog.logException(th);
    }

    SheetController sc = actionsFactory.getSheetControllerInstance();
    i = range.firstColumn;
    sc.refreshViews();
    return null;
  }

  public final void undo() {
    if (action != null) {
      // removedCells is null until execute has run.
      action.setLayoutMap(removedCells);
    }
    actionsFactory.getSheetControllerInstance().refreshViews();

    actionsFactory.getSheetControllerInstance().scheduleInvalidate();

    UndoRedoContainer.getInstance().clearPending();

    FormulaActions.clearCells(actionsFactory.getSelection(), 
                              actionsFactory.getSheetControllerInstance());

    if (actionsFactory.getQuicksheet() != null ) {
      actionsFactory.getQuicksheet().onContentChanged();
    }
    
    // Records the insertion with the same range and row index that execute worked on.
    actionsFactory.recordRowInsertion(range, rowIndex);
  }
  
 

}

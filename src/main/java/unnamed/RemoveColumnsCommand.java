/*
 * Removes cells on one sheet over the anchor's row span and keeps the map that takeCellsInRange
 * returns. postExecute hands that map to the RemoveColumnsAction through setLayoutMap, then
 * commits the editor, clears pending undo entries and records the anchor. execute must run first,
 * or the action receives null.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.RemoveColumnsAction;

import java.util.HashMap;

public final class RemoveColumnsCommand
  {
    private ActionsFactory actionsFactory;
    private CellRange anchor;
    private RemoveColumnsAction action;
    private int sheetIndex;
    private HashMap removedCells;

    public RemoveColumnsCommand(ActionsFactory actionsFactory,
        CellRange cellRange, int sheetIndex, RemoveColumnsAction removeColumnsAction)
      {
        this.actionsFactory = actionsFactory;
        this.anchor = new CellRange(cellRange);
        this.sheetIndex = sheetIndex;
        this.action = removeColumnsAction;
      }

    public final Void execute()
      {
        // For example, firstRow 3 and lastRow 7 give a count of 4.
        int count = this.anchor.lastRow - this.anchor.firstRow;
        try
          {
            // If this throws, removedCells keeps its earlier value (null on the first run); the
            // error is logged and the views still refresh.
            this.removedCells = this.actionsFactory.getSelection().takeCellsInRange(this.anchor.firstRow, count, this.sheetIndex);
            this.actionsFactory.getSelection().getWorkbook().getReferenceTracker().attach(this.actionsFactory.getSelection().getWorkbook(), null);
          }
        catch (Throwable throwable)
          {
            AppLog.logException(throwable);
          }
        this.actionsFactory.getSheetControllerInstance().refreshViews();
        return null;
      }

    public final void postExecute()
      {
        // A null action simply skips handing over the removed cells.
        if (this.action != null)
          {
            this.action.setLayoutMap(this.removedCells);
          }
        this.actionsFactory.getSheetControllerInstance().getCellEditor().commitAndClose();
        this.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        UndoRedoContainer.getInstance().clearPending();
        FormulaActions.clearCells(this.actionsFactory.getSelection(),
                                  this.actionsFactory.getSheetControllerInstance());
        if (this.actionsFactory.getQuicksheet() != null)
          {
            this.actionsFactory.getQuicksheet();
          }
        this.actionsFactory.recordRowInsertion(this.anchor, this.sheetIndex);
      }
  }

package com.qo.android.quicksheet.actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FormulaCell;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStateTracker;
import unnamed.Row;
import unnamed.InsertColumnsCommand;
import unnamed.ZoomState;
import unnamed.RemoveRowsNotifyTask;
import unnamed.RemoveRowsTask;
import unnamed.RemoveRowsTask2;
import unnamed.SheetData;
import unnamed.Document2;

/**
 * Undoable action that removes the rows of targetRange on one sheet. The removed span is read from
 * the range's firstColumn/lastColumn fields, and the variable names keep the column wording.
 */
public class RemoveRowsAction implements ZoomState {
    private ActionsFactory actionsFactory;
    private CellRange targetRange;
    private int sheetIndex; // which sheet will this operation be applied on

    /**
     * Saves the cells that were in these rows, will be used for undo operations.
     */
    private HashMap cellsByRow;

    /**
     * Saves the rows heights, will be used for undo operations.
     */
    private HashMap rowHeights;

    /**
     * Saves the row formats, will be used for undo operations.
     */
    private HashMap rowFormats;

    /**
     * Saves the selected ranges that touch the removed rows.
     */
    private List affectedRanges;

    /**
     * Map of grouped cells, passed to the re-insert command on undo.
     */
    private HashMap layoutMap;

    /**
     * Tracks the state of the removed range so it can be restored on undo.
     */
    private CellStateTracker rangeShifter;
    /**
     * Saves the selected cell on which the operation is executed.
     */
    private CellCoordinate savedSelection = null;

    public RemoveRowsAction() {
        this.actionsFactory = ActionsFactory.getInstance();
        this.rangeShifter = new CellStateTracker(actionsFactory);
    }

    /**
     * The range is copied so the caller cannot alter it later. The active cell is taken now so
     * undo can bring it back into view.
     */
    public RemoveRowsAction(final ActionsFactory actionsFactory, final CellRange targetRange, final int sheetIndex) {
        this.actionsFactory = actionsFactory;
        this.targetRange = new CellRange(targetRange);
        this.sheetIndex = sheetIndex;
        this.rangeShifter = new CellStateTracker(actionsFactory);
        this.savedSelection = actionsFactory.getSelection().getActiveCellRef();
    }

    /**
     * Find the selected ranges that are affected by this remove rows action.
     * 
     * @param iStartCol
     * @param endCol
     */
    private void collectAffectedRanges(final int iStartCol, final int endCol) {
        this.affectedRanges = new ArrayList();
        final Iterator it = this.actionsFactory.getSelection().getMergedRanges().iterator();
        while (it.hasNext()) {
            final CellRange currentRange = (CellRange) it.next();
            if (currentRange.firstColumn >= iStartCol + 1
                    && currentRange.firstColumn <= endCol + 1
                    || (currentRange.lastColumn >= iStartCol + 1 && currentRange.lastColumn <= endCol + 1)) {
                this.affectedRanges.add(currentRange);
            }

        }
    }

    /**
     * Get the row data from the rData object and save it in the cellsByRow map.
     * 
     * @param rData
     * @param iRow
     */
    private void captureRowCells(final SheetData rData, final int iRow) {
        final Row cData = rData.getRowOrNull(iRow);
        if (cData != null) {
            final ArrayList rowCells = new ArrayList();
            final int startCell = cData.getFirstColumn();
            final int endCell = cData.getCellCount();
            for (int i = startCell; i <= endCell; i++) {
                final FormulaCell cFormat = cData.getCellOrNull(i);
                if (cFormat != null) {
                    rowCells.add(cFormat);
                }
            }
            // save cell refs for undo's or redo's
            this.cellsByRow.put(iRow, rowCells);
        }
    }

    /**
     * Sets the map containing grouped cells.
     * 
     * @param bLayoutMap
     */
    public final void setLayoutMap(final HashMap bLayoutMap) {
        this.layoutMap = bLayoutMap;
    }

    /**
     * Does nothing unless the selection is editable, but always returns true. The maps are rebuilt
     * on each run, so a redo captures fresh state.
     */
    @Override
    public final boolean canZoomIn() {
        if (this.actionsFactory.getSelection().attached) {
            this.cellsByRow = new HashMap();
            this.rowHeights = new HashMap();
            this.rowFormats = new HashMap();

            final int iStartCol = this.targetRange.firstColumn;
            final int endCol = this.targetRange.lastColumn;
            final SheetData rData = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
            if (rData != null) {
                for (int iRow = iStartCol; iRow <= endCol; iRow++) {
                    if (rData.getRowOrNull(iRow) != null) {
                        // getLastColumn() is stored, cast to int, as this index's height; this is
                        // what is handed to the re-insert command on undo.
                        this.rowHeights.put(iRow, (int) rData.getRowOrNull(iRow).getLastColumn());
                    }
                    if (rData.getRowOrNull(iRow) != null && rData.getRowOrNull(iRow).getStyle() != null) {
                        this.rowFormats.put(iRow, rData.getRowOrNull(iRow).getStyle().getAlignment());
                    }
                    captureRowCells(rData, iRow);
                }
            }

            // record the state of the removed range before the removal
            this.rangeShifter.trackRange(new CellRange(iStartCol, 0, endCol, CellRange.maxRow, this.sheetIndex));
            this.rangeShifter.saveFormats(new CellRange(iStartCol, 0, endCol, CellRange.maxRow, this.sheetIndex));

            collectAffectedRanges(iStartCol, endCol);
            final RemoveRowsTask2 rCommand = new RemoveRowsTask2(this.actionsFactory, this.targetRange, this.sheetIndex, this);

            // Remove the rows.
            rCommand.execute();
            // Posted after the synchronous removal, so the notification follows the model change.
            this.actionsFactory.getSheetControllerInstance().postToUiThread(new RemoveRowsNotifyTask(this, rCommand));
        }
        return true;
    }

    /**
     * The insert command is built before the target range is selected, while execute still creates
     * the rows before the selection and the tracked state are restored. Fails if execute never
     * ran, since affectedRanges would then be null.
     */
    @Override
    public final boolean canZoomOut() {
        if (this.actionsFactory.getSelection().attached) {
            final InsertColumnsCommand iCommand = new InsertColumnsCommand(this.actionsFactory, this.targetRange, this.sheetIndex,
                    this.cellsByRow, this.rowHeights, this.rowFormats, false, this.layoutMap);
            // select the range defined in the action
            this.actionsFactory.getSelection().setSelection(this.targetRange);

            // Insert the rows again
            iCommand.execute();

            // Update the selection: shift the affected selected ranges back by one
            // (ranges that are still selected are left as they are).
            final List selectedRanges = this.actionsFactory.getSelection().getMergedRanges();

            for (final Iterator iterator = this.affectedRanges.iterator(); iterator.hasNext();) {
                final CellRange range = (CellRange) iterator.next();

                // Same adjustment as for columns: shifted copies of contained selected ranges are
                // added, and the shifted affected range is removed.
                if (!selectedRanges.contains(range)) {
                    for (final Iterator iterator2 = selectedRanges.iterator(); iterator2.hasNext();) {
                        final CellRange range2 = (CellRange) iterator2.next();

                        if (range.containsRange(range2)) {
                            this.actionsFactory.getSelection().addMergedRange(
                                    new CellRange(range2.firstColumn - 1, range2.firstRow - 1, range2.lastColumn - 1, range2.lastRow - 1,
                                            range2.sheetIndex));
                            break;
                        }
                    }
                    this.actionsFactory
                            .getSelection()
                            .unmergeRange(
                                    new CellRange(range.firstColumn - 1, range.firstRow - 1, range.lastColumn - 1, range.lastRow - 1,
                                            range.sheetIndex));
                }
            }
            // restore the tracked range state
            this.rangeShifter.applyPending();
            this.rangeShifter.restoreFormats();

            this.actionsFactory.getSheetControllerInstance().postToUiThread(new RemoveRowsTask(this, iCommand));
            if (this.savedSelection != null) {
                // make sure the saved cell is not hidden

                final SheetData rDataTemp = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
                // (setColumnStyle shows rows, mergeCells columns)
                rDataTemp.setColumnStyle(this.savedSelection.row, this.savedSelection.row);
                rDataTemp.mergeCells(this.savedSelection.column, this.savedSelection.column);

                // refresh the selection
                final Document2 sheetModel = this.actionsFactory.getSelection();
                final CellCoordinate activeCell = this.savedSelection;
                sheetModel.recalculatePositions();
            }
        }
        return true;

    }

    /**
     * Equality uses only sheet and target range, not captured undo data.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RemoveRowsAction other = (RemoveRowsAction) obj;
        if (this.sheetIndex != other.sheetIndex) {
            return false;
        }
        if (this.targetRange == null) {
            if (other.targetRange != null) {
                return false;
            }
        } else if (!this.targetRange.equals(other.targetRange)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.sheetIndex;
        result = prime * result + (this.targetRange == null ? 0 : this.targetRange.hashCode());
        return result;
    }

}

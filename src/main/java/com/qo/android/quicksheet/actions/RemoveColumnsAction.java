package com.qo.android.quicksheet.actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStateTracker;
import unnamed.Row;
import unnamed.InsertRowsCommand;
import unnamed.ZoomState;
import unnamed.RemoveColumnsCommand;
import unnamed.RemoveColumnsNotifyTask;
import unnamed.RemoveColumnsTask;
import unnamed.SheetData;
import unnamed.Document2;

/**
 * Undoable action that removes the columns of targetRange on one sheet; execute stores what is
 * needed so undo can re-insert them. The removed span is read from the range's firstRow/lastRow
 * fields, not its column fields.
 */
public class RemoveColumnsAction implements ZoomState {
    private ActionsFactory actionsFactory;
    private CellRange targetRange;
    private int sheetIndex; // which sheet will this operation be applied on

    /**
     * Saves the cells that were in these columns, will be used for undo operations.
     */
    private HashMap cellsByColumn;

    /**
     * Saves the rows heights, will be used for undo operations.
     */
    private HashMap rowHeights;

    /**
     * Saves the column's widths, will be used for undo operations.
     */
    private HashMap columnWidths;

    /**
     * Saves the selected ranges that touch the removed columns.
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

    public RemoveColumnsAction() {
        this.actionsFactory = ActionsFactory.getInstance();
        this.rangeShifter = new CellStateTracker(actionsFactory);
    }

    /**
     * The range is copied so later edits to the caller's range do not change what this action
     * removes or restores. The active cell is taken now so undo can bring it back into view.
     */
    public RemoveColumnsAction(final ActionsFactory actionsFactory, final CellRange targetRange, final int sheetIndex) {
        this.actionsFactory = actionsFactory;
        this.targetRange = new CellRange(targetRange);
        this.sheetIndex = sheetIndex;
        this.rangeShifter = new CellStateTracker(actionsFactory);
        this.savedSelection = actionsFactory.getSelection().getActiveCellRef();
    }

    /**
     * A selected range counts as affected when its first or last firstRow/lastRow value falls in
     * [iStartCol + 1, endCol + 1]; for columns 2..4 that is 3..5. A range that fully spans the
     * block without an end inside it is not collected.
     */
    private void collectAffectedRanges(final int iStartCol, final int endCol) {
        this.affectedRanges = new ArrayList();
        for (Iterator iterator = this.actionsFactory.getSelection().getMergedRanges().iterator(); iterator.hasNext();) {
            final CellRange currentRange = (CellRange) iterator.next();
            if (currentRange.firstRow >= iStartCol + 1
                    && currentRange.firstRow <= endCol + 1
                    || (currentRange.lastRow >= iStartCol + 1 && currentRange.lastRow <= endCol + 1)) {
                this.affectedRanges.add(currentRange);
            }
        }
    }

    /**
     * Despite the name, this stores getRowStyle(...).getAlignment() keyed by each index of the
     * removed span; indexes whose style is null are left out of the map.
     */
    private void captureRows(int iStartCol, final int iEndCol, final SheetData rData) {
        // save row heights, in case of undo's or redo's
        while (iStartCol <= iEndCol) {
            final CellStyle rStyle = rData.getRowStyle(iStartCol);
            if (rStyle != null) {
                this.rowHeights.put(iStartCol, rStyle.getAlignment());
            }
            iStartCol++;
        }
    }

    /**
     * Walks every index from 0 through getColumnCount() inclusive and keeps the cell at iCol where
     * one exists. An entry, possibly an empty list, is always stored for iCol, so undo sees every
     * removed index.
     */
    private void captureColumnCells(final SheetData rData, final int iCol) {
        final ArrayList cellCol = new ArrayList();
        final int endRow = rData.getColumnCount();
        for (int iRow = 0; iRow <= endRow; iRow++) {
            final Row cData = rData.getRowOrNull(iRow);
            if (cData != null) {
                final FormulaCell cFormat = cData.getCellOrNull(iCol);
                if (cFormat != null) {
                    cellCol.add(cFormat);
                    cData.addCell(cFormat);
                }
            }
        }
        // save cell refs for undo's or redo's
        this.cellsByColumn.put(iCol, cellCol);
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
     * Does nothing unless the selection is editable, yet always returns true. The maps are rebuilt
     * on each call, so a redo captures fresh state.
     */
    @Override
    public final boolean canZoomIn() {
        if (this.actionsFactory.getSelection().attached) {
            this.cellsByColumn = new HashMap();
            this.rowHeights = new HashMap();
            this.columnWidths = new HashMap();

            final int iStartCol = this.targetRange.firstRow;
            final int endCol = this.targetRange.lastRow;
            final SheetData rData = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
            if (rData != null) {
                for (int iCol = iStartCol; iCol <= endCol; iCol++) {

                    // Recorded before the command runs, since the data is gone once the columns
                    // are removed.
                    this.columnWidths.put(iCol, rData.getRowHeight(iCol));
                    captureColumnCells(rData, iCol);
                }
                captureRows(iStartCol, endCol, rData);
            }
            collectAffectedRanges(iStartCol, endCol);

            // record the state of the removed range before the removal
            this.rangeShifter.trackRange(new CellRange(0, iStartCol, CellRange.maxColumn, endCol, this.sheetIndex));
            this.rangeShifter.saveFormats(new CellRange(0, iStartCol, CellRange.maxColumn, endCol, this.sheetIndex));

            final RemoveColumnsCommand rCommand = new RemoveColumnsCommand(this.actionsFactory, this.targetRange, this.sheetIndex, this);

            // Remove the columns.
            rCommand.execute();
            // Posted after the synchronous removal, so listeners are told only once the model has
            // changed.
            this.actionsFactory.getSheetControllerInstance().postToUiThread(new RemoveColumnsNotifyTask(this, rCommand));
        }
        return true;
    }

    /**
     * Order matters: the columns are re-inserted before the selection is adjusted and the tracked
     * state is restored onto them. Fails if execute never ran, since affectedRanges would then be
     * null.
     */
    @Override
    public final boolean canZoomOut() {
        if (this.actionsFactory.getSelection().attached) {
            // select the range defined in the action
            this.actionsFactory.getSelection().setSelection(this.targetRange);
            final InsertRowsCommand iCommand = new InsertRowsCommand(this.actionsFactory, this.targetRange, this.sheetIndex,
                    this.cellsByColumn, this.columnWidths, this.rowHeights, false, this.layoutMap);

            // Insert the columns again
            iCommand.execute();
            // Update the selection: shift the affected selected ranges back by one
            // (ranges that are still selected are left as they are).
            final List selectedRanges = this.actionsFactory.getSelection().getMergedRanges();

            for (final Iterator iterator = this.affectedRanges.iterator(); iterator.hasNext();) {
                final CellRange range = (CellRange) iterator.next();

                // Only affected ranges that are no longer selected are handled. A selected range
                // contained in one gets a copy shifted back by one on every axis, and a copy of
                // the affected range, shifted the same way, is taken out of the selection.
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
                    this.actionsFactory.getSelection().unmergeRange(
                            new CellRange(range.firstColumn - 1, range.firstRow - 1, range.lastColumn - 1, range.lastRow - 1,
                                    range.sheetIndex));
                }
            }
            // restore the tracked range state
            this.rangeShifter.applyPending();
            this.rangeShifter.restoreFormats();
            this.actionsFactory.getSheetControllerInstance().postToUiThread(new RemoveColumnsTask(this, iCommand));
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
     * Two actions are equal when they share sheet and target range; captured undo state is
     * ignored.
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
        final RemoveColumnsAction other = (RemoveColumnsAction) obj;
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

/*
 * Undoable freeze of panes at a stored cell. canZoomIn calls unhideRange on the sheet with the
 * stored column and row; canZoomOut reloads that sheet and switches to it. Both directions end
 * with recalculatePositions on the document.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellCoordinate;
import unnamed.Document2;
import unnamed.SheetData;
import unnamed.ZoomState;

/**
 * Freeze action: canZoomIn freezes the panes of the cell's sheet above its row and left of its
 * column, and canZoomOut drops the panes again. The counterpart of UnfreezePaneAction.
 */
public class FreezePaneAction implements ZoomState {

    private int row;
    private int column;
    private int sheetIndex;
    /**
     * Read from the singleton when the object is built; because it is transient, it is not part of
     * the serialized state.
     */
    private transient ActionsFactory actionsFactory = ActionsFactory.getInstance();

    /**
     * @param cell the cell whose row, column and sheet are stored
     */
    public FreezePaneAction(CellCoordinate cell) {
        this.column = cell.column;
        this.row = cell.row;
        this.sheetIndex = cell.sheetIndex;
    }

    /**
     * Leaves row, column and sheetIndex at 0.
     */
    public FreezePaneAction() {
    }

    @Override
    public final boolean canZoomIn() {
        Document2 doc = actionsFactory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(sheetIndex);
        // Argument order is column first, then row, as UnfreezePaneAction restores it.
        sheet.unhideRange(column, row);
        doc.recalculatePositions();
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        Document2 doc = actionsFactory.getSelection();
        doc.getWorkbook().getSheet(sheetIndex).reload();
        doc.switchSheet(sheetIndex);
        doc.recalculatePositions();
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        FreezePaneAction other = (FreezePaneAction) obj;
        // Equal only for the same cell position on the same sheet; the factory is ignored.
        return this.column == other.column && this.row == other.row && this.sheetIndex == other.sheetIndex;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash starts at 0 instead of 1: sheet 1, row 2, column 3 gives ((1*31)+2)*31+3 =
        // 1026.
        int result = 0;
        result = prime * result + this.sheetIndex;
        result = prime * result + this.row;
        result = prime * result + this.column;
        return result;
    }
}

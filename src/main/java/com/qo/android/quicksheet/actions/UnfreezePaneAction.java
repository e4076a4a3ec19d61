/*
 * Records a row, column and sheet index. canZoomIn reloads and shows that sheet, then posts
 * UnfreezePaneRunnable with pixel positions derived from the sheet model's offsets. canZoomOut
 * calls unhideRange with the stored column and row on that sheet and has the document recalculate
 * its positions. Unlike the row format actions, it implements ZoomState directly and holds its own
 * transient factory reference.
 */
package com.qo.android.quicksheet.actions;

import unnamed.CellCoordinate;
import unnamed.Document2;
import unnamed.SheetData;
import unnamed.UnfreezePaneRunnable;
import unnamed.ZoomState;

public class UnfreezePaneAction implements ZoomState {

    private int row;
    private int column;
    private int sheetIndex;
    /**
     * The initializer runs for both constructors; as a transient field, Java serialization does
     * not restore it.
     */
    private transient ActionsFactory actionsFactory = ActionsFactory.getInstance();

    /**
     * @param cell the cell whose row, column and sheet are stored
     */
    public UnfreezePaneAction(CellCoordinate cell) {
        this.column = cell.column;
        this.row = cell.row;
        this.sheetIndex = cell.sheetIndex;
    }

    public UnfreezePaneAction() {
    };

    /**
     * Static accessors that expose the private sheetIndex and factory of the given action.
     */
    public static int getSheetIndex(UnfreezePaneAction action) {
        return action.sheetIndex;
    }

    public static ActionsFactory getActionsFactory(UnfreezePaneAction action) {
        return action.actionsFactory;
    }

    @Override
    public final boolean canZoomIn() {
        Document2 doc = actionsFactory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(sheetIndex);
        // The sheet is reloaded and made current before any offsets are read from the sheet model.
        sheet.reload();
        doc.switchSheet(sheetIndex);

        // The first visible row and column are mapped to positions.
        int curRowFVisible = actionsFactory.getSheetModel().getRowTop(actionsFactory.getSheetModel().getEndOffset());
        int curColFVisible = actionsFactory.getSheetModel().getColumnIndexAt(actionsFactory.getSheetModel().getStartOffset());
        int row = actionsFactory.getSelection().getColumnPixelPosition(curRowFVisible);
        int col = actionsFactory.getSelection().getRowPixelPosition(curColFVisible);

        // The column value is passed before the row value.
        actionsFactory.getSheetControllerInstance().postToUiThread(new UnfreezePaneRunnable(this, col, row));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        Document2 doc = actionsFactory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(sheetIndex);

        CellCoordinate cell = new CellCoordinate(this.row, this.column, this.sheetIndex);
        // Passes the stored column first and row second; positions are recalculated afterwards so
        // they follow the change.
        sheet.unhideRange(column, row);
        doc.recalculatePositions();
        return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UnfreezePaneAction other = (UnfreezePaneAction) obj;
        if (this.column != other.column)
            return false;
        if (this.row != other.row)
            return false;
        // Only the three stored ints count for equality; hashCode folds sheetIndex, row and column
        // with the multiplier 31, so equal actions hash alike, and the factory is ignored by both.
        return (this.sheetIndex == other.sheetIndex);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + this.sheetIndex;
        result = prime * result + this.row;
        result = prime * result + this.column;
        return result;
    }
}

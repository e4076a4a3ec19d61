/*
 * Base callbacks for walking a table: visitRow per row, visitCell per cell and continueAfterRow
 * after each row. A false from visitCell or continueAfterRow stops the walk; by default no cell is
 * visited further and the result is null.
 */
package unnamed;

public class CellVisitor {
    public Object getResult() {
        return null;
    }

    public boolean visitCell(TableCellLayout target, int firstRow, int cellIdx, int lastRow, float xOffset, CursorPath startCell, CursorPath endCell) {
        return false;
    }

    public boolean visitRow(RowInfo rowInfo, int rowIdx) {
        return false;
    }

    public boolean continueAfterRow(RowInfo rowInfo, int rowIdx) {
        return true;
    }
}

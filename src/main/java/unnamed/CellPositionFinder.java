/*
 * Walks the table layout and writes the x and y offsets of one target cell into the caller's
 * two-element array, stopping the walk once it is found.
 */
package unnamed;

final class CellPositionFinder extends CellLayoutVisitor {

    private DrawItemTable table;
    private int targetRow;
    private int targetCell;
    private float[] position;

    CellPositionFinder(DrawItemTable table, int targetRow, int targetCell, float[] position) {
        super(table);
        this.table = table;
        this.targetRow = targetRow;
        this.targetCell = targetCell;
        this.position = position;
    }

    @Override
    protected final boolean onCell(TableCellLayout cell, int rowIdx, int cellIdx, float xOffset, float yOffset, CursorPath startCell, CursorPath endCell) {
        // A match returns false, which stops all further cells; the array stays unchanged if the
        // target is never reached.
        if (rowIdx == this.targetRow && cellIdx == this.targetCell) {
            this.position[0] = xOffset;
            this.position[1] = yOffset;
            return false;
        }
        return true;
    }
}

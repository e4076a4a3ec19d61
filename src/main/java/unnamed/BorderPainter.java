/*
 * Walks the table's cells through the shared layout visitor; for each cell it moves the path
 * builder to the cell's offset, lets the cell add its extent, then pops back.
 */
package unnamed;

final class BorderPainter extends CellLayoutVisitor {

    PointStack pathBuilder;
    private DrawItemTable table;

    BorderPainter(DrawItemTable table) {
        super(table);
        this.table = table;
    }

    @Override
    protected final boolean onCell(TableCellLayout target, int rowIdx, int cellIdx, float xOffset, float yOffset, CursorPath startCell, CursorPath endCell) {
        // The push and pop bracket each cell so offsets never pile up across cells; pathBuilder
        // must be set before the walk.
        this.pathBuilder.push(xOffset, yOffset);
        target.computeExtent(this.pathBuilder, startCell, endCell);
        this.pathBuilder.pop();
        return true;
    }
}

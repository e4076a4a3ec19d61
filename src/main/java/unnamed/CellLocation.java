/*
 * Supplies a row, a short column and a sheet name; CellCoordinate copies the row and column.
 */
package unnamed;

public interface CellLocation {
    int getRow();
    String getSheetName();
    short getColumn();
}

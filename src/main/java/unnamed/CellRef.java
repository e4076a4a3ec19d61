/*
 * A read-only view of one cell that the formula evaluator works against, giving the cell's value
 * by type, its position and its sheet.
 */
package unnamed;

/**
 * One cell as the formula evaluator reads it. The type codes are those of FormulaCell: 0
 * number, 1 text, 2 formula, 3 blank, 4 boolean, 5 error.
 */
public interface CellRef {

    double getNumericValue();

    int getCellType();

    SheetRef getSheet();

    String getStringValue();

    /** The cell's boolean value. */
    boolean getBooleanValue();

    /** The zero-based column. */
    int getColumn();

    /** The error code of an error cell. */
    int getErrorCode();

    /** The zero-based row. */
    int getRow();
}

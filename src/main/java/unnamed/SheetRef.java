package unnamed;

/**
 * One sheet as the formula evaluator reads it.
 */
public interface SheetRef {

    /** The cell at the zero-based row and column, or null where there is none. */
    CellRef getCell(int rowIndex, int columnIndex);
}

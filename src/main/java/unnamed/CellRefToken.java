/*
 * A formula token for a single cell on the formula's own sheet. It renders through RefToken's cell
 * formatting and ignores the table and operands it is given.
 */
package unnamed;

/**
 * A cell on the formula's own sheet, e.g. B7.
 */
public final class CellRefToken extends RefToken {

    public CellRefToken(int row, int column, boolean rowRelative, boolean columnRelative) {
        super(row, column, rowRelative, columnRelative);
    }

    @Override
    public int getSize() {
        // A fixed size of 5, whatever the row and column.
        return 5;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        return formatCell();
    }
}

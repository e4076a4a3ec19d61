/*
 * Base class for single-cell references in parsed formulas. It stores a zero-based row and column
 * with their relative flags and renders them in A1 style for the formula text of subclasses. The
 * row and column can be changed after parsing; the flags cannot.
 */
package unnamed;

import org.apache.poi.hssf.util.CellReference;

/**
 * A reference to one cell; row and column are zero-based, each either relative (moves when the
 * formula is copied) or absolute ($).
 */
public abstract class RefToken extends FormulaToken {

    protected int row;
    protected int column;
    protected boolean rowRelative;
    protected boolean columnRelative;

    protected RefToken(int row, int column, boolean rowRelative, boolean columnRelative) {
        this.row = row;
        this.column = column;
        this.rowRelative = rowRelative;
        this.columnRelative = columnRelative;
    }

    public final int getRow() {
        return row;
    }

    public final int getColumn() {
        return column;
    }

    public final boolean isRowRelative() {
        return rowRelative;
    }

    public final boolean isColumnRelative() {
        return columnRelative;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final void setColumn(int column) {
        this.column = column;
    }

    /** The cell address alone, e.g. $B7. */
    protected final String formatCell() {
        // For example, column 1 and row 6 with an absolute column and a relative row give $B7. The
        // row is printed plus one, and a $ goes before each absolute part.
        return (columnRelative ? "" : "$") + CellReference.convertNumToColString(column)
                + (rowRelative ? "" : "$") + (row + 1);
    }
}

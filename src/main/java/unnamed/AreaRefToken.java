/*
 * Base for formula area operands. It keeps two corners in normalized order, with a
 * relative-or-absolute flag for each row and column edge, and prints them in A1 style. Subclasses
 * set the corners through setArea, either from text via the parsing constructor or from numbers,
 * and supply their own size and sheet prefix. sheetPrefix turns a sheet index into the plain or
 * quoted name that goes before the area.
 */
package unnamed;

import org.apache.poi.hssf.util.CellReference;

/**
 * A rectangle of cells, e.g. A1:C9; rows and columns are zero-based and inclusive.
 */
public abstract class AreaRefToken extends FormulaToken {

    /** Last row and column of the largest sheet, for whole-column and whole-row areas. */
    public static final int MAX_ROW = 1048575;
    public static final int MAX_COLUMN = 16383;

    protected int startRow;
    protected int endRow;
    protected int startCol;
    protected int endCol;
    protected boolean startRowRelative;
    protected boolean endRowRelative;
    protected boolean startColRelative;
    protected boolean endColRelative;

    protected AreaRefToken() {
    }

    /** Parses "A1:C9" (either corner may carry $); a single cell gives a one-cell area. */
    protected AreaRefToken(String area) {
        // Without a colon both corners come from the same text, so "A5" becomes A5:A5.
        int colon = area.indexOf(':');
        CellReference first = new CellReference(colon < 0 ? area : area.substring(0, colon));
        CellReference last = colon < 0 ? first : new CellReference(area.substring(colon + 1));
        String firstText = colon < 0 ? area : area.substring(0, colon);
        String lastText = colon < 0 ? area : area.substring(colon + 1);
        // Example: "$B3:C$9" makes column B absolute and row 3 relative at the start, and column C
        // relative and row 9 absolute at the end.
        setArea(first.getRow(), last.getRow(), first.getColumn(), last.getColumn(),
                !isAbsoluteRow(firstText), !isAbsoluteRow(lastText),
                !firstText.trim().startsWith("$"), !lastText.trim().startsWith("$"));
    }

    private static boolean isAbsoluteRow(String cell) {
        // A $ after the first character can only mark the row, so "$A1" (index 0) leaves the row
        // relative while "A$1" makes it absolute.
        return cell.lastIndexOf('$') > 0;
    }

    /** Sets the corners, putting the smaller row and column first. */
    public final void setArea(int row1, int row2, int col1, int col2, boolean row1Relative,
            boolean row2Relative, boolean col1Relative, boolean col2Relative) {
        // Flags travel with their values when corners swap: setArea(9, 2, 0, 0, true, false, ...)
        // gives startRow 2 with flag false and endRow 9 with flag true.
        startRow = Math.min(row1, row2);
        endRow = Math.max(row1, row2);
        startCol = Math.min(col1, col2);
        endCol = Math.max(col1, col2);
        startRowRelative = row1 <= row2 ? row1Relative : row2Relative;
        endRowRelative = row1 <= row2 ? row2Relative : row1Relative;
        startColRelative = col1 <= col2 ? col1Relative : col2Relative;
        endColRelative = col1 <= col2 ? col2Relative : col1Relative;
    }

    public final int getStartRow() {
        return startRow;
    }

    public final int getEndRow() {
        return endRow;
    }

    public final int getStartCol() {
        return startCol;
    }

    public final int getEndCol() {
        return endCol;
    }

    public final boolean isStartRowRelative() {
        return startRowRelative;
    }

    public final boolean isEndRowRelative() {
        return endRowRelative;
    }

    public final boolean isStartColRelative() {
        return startColRelative;
    }

    public final boolean isEndColRelative() {
        return endColRelative;
    }

    /**
     * These setters change one edge without reordering, so callers must keep each start no greater
     * than its end.
     */
    public final void setStartRow(int row) {
        startRow = row;
    }

    public final void setEndRow(int row) {
        endRow = row;
    }

    public final void setStartCol(int col) {
        startCol = col;
    }

    public final void setEndCol(int col) {
        endCol = col;
    }

    public final boolean isWholeColumn() {
        // Judged from the row bounds alone, so such an area prints as columns only, for example
        // B:D.
        return startRow == 0 && endRow == MAX_ROW;
    }

    public final boolean isWholeRow() {
        return startCol == 0 && endCol == MAX_COLUMN;
    }

    /** The area alone, e.g. $A$1:C9, A:A or 3:5. */
    protected final String formatArea() {
        if (isWholeColumn()) {
            // Each edge gets its own $ when it is absolute, for example $A:C.
            return (startColRelative ? "" : "$") + CellReference.convertNumToColString(startCol) + ":"
                    + (endColRelative ? "" : "$") + CellReference.convertNumToColString(endCol);
        }
        if (isWholeRow()) {
            // Rows print one-based: startRow 2 becomes 3.
            return (startRowRelative ? "" : "$") + (startRow + 1) + ":"
                    + (endRowRelative ? "" : "$") + (endRow + 1);
        }
        return (startColRelative ? "" : "$") + CellReference.convertNumToColString(startCol)
                + (startRowRelative ? "" : "$") + (startRow + 1) + ":"
                + (endColRelative ? "" : "$") + CellReference.convertNumToColString(endCol)
                + (endRowRelative ? "" : "$") + (endRow + 1);
    }

    /** "Name!" or "'Other name'!" for a sheet of the table. */
    static String sheetPrefix(ConditionTable table, int externSheetIndex) {
        // The index is mapped through the table first; a sheet without a name yields #REF! in
        // place of one.
        String name = table.getSheetName(table.mapSheetIndex(externSheetIndex));
        if (name == null) {
            return "#REF!";
        }
        // Identifier-like names that don't look like a cell address stay bare; others are quoted
        // with each ' doubled. Example: AB12 becomes 'AB12'! and Q1's data becomes 'Q1''s data'!.
        if (name.matches("[A-Za-z_][A-Za-z0-9_.]*") && !name.matches("(?i)[A-Z]{1,3}[0-9]+")) {
            return name + "!";
        }
        return "'" + name.replace("'", "''") + "'!";
    }
}

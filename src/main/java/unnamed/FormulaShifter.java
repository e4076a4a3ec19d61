/*
 * Moves a shared formula's tokens so that they fit another cell of its group. The array and its
 * tokens are changed in place and the same array is returned.
 */
package unnamed;

/**
 * Moves the relative references of a shared formula's tokens from the group's first cell to
 * another cell of the group; absolute ($) parts stay.
 */
public final class FormulaShifter {

    private FormulaShifter() {
    }

    /**
     * Example: a relative A1 (row 0) with rowOffset 3 becomes row 3, while $A$1 keeps row 0. A
     * mixed A$1 moves only its column.
     */
    public static FormulaToken[] shift(FormulaToken[] tokens, int rowOffset, int columnOffset) {
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            if (token instanceof RefToken) {
                RefToken ref = (RefToken) token;
                if (ref.isRowRelative()) {
                    ref.setRow(ref.getRow() + rowOffset);
                }
                if (ref.isColumnRelative()) {
                    ref.setColumn(ref.getColumn() + columnOffset);
                }
            } else if (token instanceof AreaRefToken) {
                AreaRefToken area = (AreaRefToken) token;
                // Whole-column areas keep their rows and whole-row areas keep their columns, since
                // both already span the full sheet on that axis.
                if (!area.isWholeColumn()) {
                    // Each end uses its own relative flag, so in A$1:A5 only the end row moves.
                    area.setStartRow(area.getStartRow() + (area.isStartRowRelative() ? rowOffset : 0));
                    area.setEndRow(area.getEndRow() + (area.isEndRowRelative() ? rowOffset : 0));
                }
                if (!area.isWholeRow()) {
                    area.setStartCol(area.getStartCol() + (area.isStartColRelative() ? columnOffset : 0));
                    area.setEndCol(area.getEndCol() + (area.isEndColRelative() ? columnOffset : 0));
                }
            }
        }
        return tokens;
    }
}

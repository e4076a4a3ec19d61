/*
 * An area reference that also carries an external sheet index. When printed, the index is resolved
 * to a sheet name before the shared area text.
 */
package unnamed;

/**
 * An area on a named sheet, e.g. Sheet2!A1:C9.
 */
public final class Area3dRefToken extends AreaRefToken {

    /**
     * Not a sheet number itself: sheetPrefix first maps it through the table's mapSheetIndex.
     */
    private int externSheetIndex;

    public Area3dRefToken(int externSheetIndex, int row1, int row2, int col1, int col2,
            boolean row1Relative, boolean row2Relative, boolean col1Relative, boolean col2Relative) {
        this.externSheetIndex = externSheetIndex;
        setArea(row1, row2, col1, col2, row1Relative, row2Relative, col1Relative, col2Relative);
    }

    public int getExternSheetIndex() {
        return externSheetIndex;
    }

    public void setExternSheetIndex(int externSheetIndex) {
        this.externSheetIndex = externSheetIndex;
    }

    @Override
    public int getSize() {
        // Two bytes more than the same-sheet area token.
        return 11;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        // Example: an index that maps to Sheet2, with area A1:C9, gives Sheet2!A1:C9; an index
        // with no sheet name gives #REF!A1:C9.
        return sheetPrefix(table, externSheetIndex) + formatArea();
    }
}

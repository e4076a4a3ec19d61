/*
 * A single-cell formula token qualified by a sheet. Its text is the sheet prefix from AreaRefToken
 * followed by the cell address.
 */
package unnamed;

/**
 * A cell on a named sheet, e.g. Sheet2!B7; the sheet is held as its external sheet index,
 * which the workbook's table maps to a sheet.
 */
public final class RelativeRefToken extends RefToken {

    private int externSheetIndex;

    public RelativeRefToken(int externSheetIndex, int row, int column, boolean rowRelative,
            boolean columnRelative) {
        super(row, column, rowRelative, columnRelative);
        this.externSheetIndex = externSheetIndex;
    }

    public int getExternSheetIndex() {
        return externSheetIndex;
    }

    public void setExternSheetIndex(int externSheetIndex) {
        this.externSheetIndex = externSheetIndex;
    }

    @Override
    public int getSize() {
        // The size is fixed at 7, whatever the fields hold.
        return 7;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        // The table turns externSheetIndex into the sheet prefix, and formatCell adds any $ marks.
        return AreaRefToken.sheetPrefix(table, externSheetIndex) + formatCell();
    }
}

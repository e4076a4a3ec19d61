/*
 * Parses and formats A1-style cell addresses, storing a zero-based row and column, an optional
 * sheet name and the two dollar-sign flags. The text constructor splits off the sheet at the last
 * '!', then reads an optional '$', letters, an optional '$' and digits, and range-checks the
 * result. formatAsString reverses this. Equality and hashing use only sheet, row and column, so
 * $A$1 and A1 on the same sheet are equal.
 */
package org.apache.poi.hssf.util;

import unnamed.CellLocation;

/**
 * One cell address such as B7, $B$7 or 'Sheet 1'!B7, zero-based inside.
 */
public class CellReference implements CellLocation {

    /** Last column (XFD) and row of the largest sheet, zero-based. */
    private static final int MAX_COLUMN = 16383;
    private static final int MAX_ROW = 1048575;

    private final String sheetName;
    private final int row;
    private final short column;
    private final boolean rowAbsolute;
    private final boolean columnAbsolute;

    public CellReference(String sheetName, int row, int column, boolean rowAbsolute,
            boolean columnAbsolute) {
        this.sheetName = sheetName;
        this.row = row;
        this.column = (short) column;
        this.rowAbsolute = rowAbsolute;
        this.columnAbsolute = columnAbsolute;
    }

    /** Parses "[sheet!]$A$1"; anything else throws NotSupportCellReferenceException. */
    public CellReference(String text) {
        if (text == null) {
            throw new CellReference$NotSupportCellReferenceException("null reference");
        }
        String ref = text.trim();
        String sheet = null;
        // Splitting at the last '!' keeps any '!' inside a sheet name: 'a!b'!C3 splits into sheet
        // a!b and C3.
        int bang = ref.lastIndexOf('!');
        if (bang >= 0) {
            sheet = ref.substring(0, bang);
            if (sheet.length() > 1 && sheet.charAt(0) == '\'' && sheet.endsWith("'")) {
                // Strips the surrounding quotes and turns doubled quotes back into one, so
                // 'O''Neil' becomes O'Neil.
                sheet = sheet.substring(1, sheet.length() - 1).replace("''", "'");
            }
            ref = ref.substring(bang + 1);
        }
        int i = 0;
        boolean colAbs = false;
        boolean rowAbs = false;
        if (i < ref.length() && ref.charAt(i) == '$') {
            colAbs = true;
            i++;
        }
        int colStart = i;
        // Collects the column letters. What follows may be only an optional '$' and then digits,
        // so "A1B" fails the digit check below.
        while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
            i++;
        }
        String letters = ref.substring(colStart, i);
        if (i < ref.length() && ref.charAt(i) == '$') {
            rowAbs = true;
            i++;
        }
        String digits = ref.substring(i);
        // At most three letters and seven digits are allowed, so Integer.parseInt can always hold
        // the row. An empty letter or digit part, as in "$A" or "12", is rejected here.
        if (letters.length() == 0 || letters.length() > 3 || digits.length() == 0
                || digits.length() > 7 || !digits.matches("[0-9]+")) {
            throw new CellReference$NotSupportCellReferenceException("Bad cell reference: " + text);
        }
        int col = convertColString(letters);
        // Rows are one-based in text, so "A1" gives row 0 and "A0" gives -1, which the range check
        // rejects.
        int r = Integer.parseInt(digits) - 1;
        // ZZZ gives column 18277, past 16383, so three-letter columns beyond XFD are caught here,
        // before the cast to short.
        if (col > MAX_COLUMN || r < 0 || r > MAX_ROW) {
            throw new CellReference$NotSupportCellReferenceException("Cell reference out of range: " + text);
        }
        this.sheetName = sheet;
        this.row = r;
        this.column = (short) col;
        this.rowAbsolute = rowAbs;
        this.columnAbsolute = colAbs;
    }

    /** "A" gives 0, "Z" 25, "AA" 26; case does not matter. */
    public static int convertColString(String letters) {
        int col = 0;
        for (int i = 0; i < letters.length(); i++) {
            // Each letter adds 1 to 26 in a base-26 count that has no zero digit: "AB" is 1*26 + 2
            // = 28, and subtracting the final 1 gives 27.
            col = col * 26 + (Character.toUpperCase(letters.charAt(i)) - 'A' + 1);
        }
        return col - 1;
    }

    /** 0 gives "A", 26 gives "AA". */
    public static String convertNumToColString(int col) {
        StringBuilder sb = new StringBuilder();
        int n = col + 1;
        while (n > 0) {
            // Subtracting 1 before each step makes up for the missing zero digit. For 27, n is 28,
            // remainder 1 gives 'B'; then n is 1, remainder 0 gives 'A', so the result is "AB".
            int rem = (n - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            n = (n - 1) / 26;
        }
        return sb.toString();
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public short getColumn() {
        return column;
    }

    @Override
    public String getSheetName() {
        return sheetName;
    }

    /** The address as written in a formula, e.g. 'My Sheet'!$A$1. */
    public String formatAsString() {
        StringBuilder sb = new StringBuilder();
        if (sheetName != null) {
            // Identifier-like names are written bare. Anything else, such as My Sheet, is quoted,
            // with inner quotes doubled.
            if (sheetName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
                sb.append(sheetName);
            } else {
                sb.append('\'').append(sheetName.replace("'", "''")).append('\'');
            }
            sb.append('!');
        }
        if (columnAbsolute) {
            sb.append('$');
        }
        sb.append(convertNumToColString(column));
        if (rowAbsolute) {
            sb.append('$');
        }
        sb.append(row + 1);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CellReference)) {
            return false;
        }
        CellReference other = (CellReference) o;
        // The absolute flags are left out, matching hashCode.
        return row == other.row && column == other.column
                && (sheetName == null ? other.sheetName == null : sheetName.equals(other.sheetName));
    }

    @Override
    public int hashCode() {
        // The hash is the sheet hash times 961, plus the row times 31, plus the column; with a
        // null sheet, row 1 and column 2 it is 33.
        return (sheetName == null ? 0 : sheetName.hashCode()) * 31 * 31 + row * 31 + column;
    }

    @Override
    public String toString() {
        return formatAsString();
    }
}

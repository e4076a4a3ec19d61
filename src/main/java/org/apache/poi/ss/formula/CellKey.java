/*
 * Identifies one cell by sheet index, row and column so it can key hash maps; equality and hash
 * code both use all three fields.
 */
package org.apache.poi.ss.formula;

/**
 * A cell of a workbook as the evaluator knows it: sheet index, row and column (EvaluationContext's
 * key for the cells a formula reads).
 */
public final class CellKey {

    public final int sheet;
    public final int row;
    public final int column;

    public CellKey(int sheet, int row, int column) {
        this.sheet = sheet;
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CellKey)) {
            return false;
        }
        CellKey other = (CellKey) o;
        return sheet == other.sheet && row == other.row && column == other.column;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31: sheet 1, row 2, column 3 hashes to (1*31+2)*31+3 =
        // 1026.
        return (sheet * 31 + row) * 31 + column;
    }
}

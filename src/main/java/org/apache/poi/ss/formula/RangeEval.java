/*
 * Describes a rectangle of cells on one sheet by its corner indices and leaves all cell reading to
 * the WorkbookEvaluator it holds, so a cell's value is computed only when getValue asks for it.
 * getHeight and isFullColumn use the same row cap. getRelativeRef narrows the rectangle to one
 * cell, measured from its top left corner.
 */
package org.apache.poi.ss.formula;

import unnamed.AreaValue;
import unnamed.ValueEval;

/**
 * A reference met in a formula: one cell or a rectangle of a sheet. Its cells are evaluated
 * when read.
 */
final class RangeEval implements AreaValue {

    /** Whole columns are read down to this row only. */
    private static final int WHOLE_COLUMN_ROWS = 65536;

    private final WorkbookEvaluator evaluator;
    final int sheetIndex;
    final int firstRow;
    final int firstColumn;
    final int lastRow;
    final int lastColumn;

    RangeEval(WorkbookEvaluator evaluator, int sheetIndex, int firstRow, int firstColumn,
            int lastRow, int lastColumn) {
        this.evaluator = evaluator;
        this.sheetIndex = sheetIndex;
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    int getHeight() {
        // Counts rows with both ends included, capped at the limit: rows 0 to 99999 give 100000,
        // which is reported as 65536.
        return Math.min(lastRow - firstRow + 1, WHOLE_COLUMN_ROWS);
    }

    int getWidth() {
        return lastColumn - firstColumn + 1;
    }

    /** The value of the cell at a row and column counted from the top left corner. */
    ValueEval getValue(int relativeRow, int relativeColumn) {
        // Offsets are added to the corner without a bounds check. For a range starting at row 4,
        // column 3, the offsets (1, 2) read row 5, column 5.
        return evaluator.evaluateCell(sheetIndex, firstRow + relativeRow, firstColumn + relativeColumn);
    }

    @Override
    public int getFirstRowIndex() {
        return firstRow;
    }

    @Override
    public int getFirstColumnIndex() {
        return firstColumn;
    }

    @Override
    public boolean isFullColumn() {
        return lastRow - firstRow + 1 > WHOLE_COLUMN_ROWS;
    }

    @Override
    public boolean isFullRow() {
        return firstColumn == 0 && lastColumn >= unnamed.AreaRefToken.MAX_COLUMN;
    }

    @Override
    public ValueEval getRelativeRef(int relFirstRowIx, int relFirstColIx) {
        int row = firstRow + relFirstRowIx;
        int col = firstColumn + relFirstColIx;
        return new RangeEval(evaluator, sheetIndex, row, col, row, col);
    }
}

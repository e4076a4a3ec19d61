/*
 * Adjusts parsed formula tokens in place when rows or columns are inserted into or deleted from
 * one sheet. An instance fixes the sheet, the range of affected indexes and a signed amount.
 * forRows and forColumns build the same object; the caller picks the axis by calling the row or
 * the column method. sheetOf ties each token to a sheet, so references that name no sheet count as
 * the formula's own sheet. The static helpers move, copy and re-point references for cut and paste
 * without using any instance state.
 */
package unnamed;

/**
 * Moves the references of parsed formulas when rows or columns of a sheet are inserted or
 * deleted: references to rows (columns) from first to last on that sheet move by amount.
 */
public final class FormulaRefAdjuster {

    /**
     * Compared with sheetOf's result, so it must use the same numbering as the tokens' external
     * sheet indexes and as currentSheet.
     */
    private final int sheetIndex;
    /**
     * An inclusive range with last; for the deletion checks, first is the first deleted index.
     */
    private final int first;
    private final int last;
    /**
     * Signed: positive moves indexes forward, negative back; for a deletion it is minus the number
     * removed.
     */
    private final int amount;

    private FormulaRefAdjuster(int sheetIndex, int first, int last, int amount) {
        this.sheetIndex = sheetIndex;
        this.first = first;
        this.last = last;
        this.amount = amount;
    }

    public static FormulaRefAdjuster forRows(int sheetIndex, int firstRow, int lastRow, int amount) {
        return new FormulaRefAdjuster(sheetIndex, firstRow, lastRow, amount);
    }

    public static FormulaRefAdjuster forColumns(int sheetIndex, int firstColumn, int lastColumn, int amount) {
        return new FormulaRefAdjuster(sheetIndex, firstColumn, lastColumn, amount);
    }

    /** The sheet a reference token points at, for a formula standing on currentSheet. */
    private static int sheetOf(FormulaToken token, int currentSheet) {
        // A token that names a sheet is judged by that sheet, whatever sheet the formula stands
        // on.
        if (token instanceof RelativeRefToken) {
            return ((RelativeRefToken) token).getExternSheetIndex();
        }
        if (token instanceof Area3dRefToken) {
            return ((Area3dRefToken) token).getExternSheetIndex();
        }
        return currentSheet;
    }

    private int moved(int index) {
        // Example: first 5, last 100, amount 2 moves index 7 to 9 and leaves index 3 as it was.
        return index >= first && index <= last ? index + amount : index;
    }

    /** An area's end: on a deletion, one in the deleted rows (columns) goes to the one before them. */
    private int movedEnd(int index) {
        // Example: first 5, amount -2 (rows 3 and 4 gone, rows from 5 move up by two). An end of 3
        // or 4 becomes 2, and an end of 6 becomes 4 through moved. An area of rows 2 to 4
        // therefore shrinks to 2 to 2.
        return amount < 0 && index >= first + amount && index < first ? first + amount - 1 : moved(index);
    }

    /** Shifts row references; true when any changed. */
    public boolean shiftRowRefs(FormulaToken[] tokens, int currentSheet) {
        return shift(tokens, currentSheet, true);
    }

    /** Shifts column references; true when any changed. */
    public boolean shiftColumnRefs(FormulaToken[] tokens, int currentSheet) {
        return shift(tokens, currentSheet, false);
    }

    private boolean shift(FormulaToken[] tokens, int currentSheet, boolean rows) {
        boolean changed = false;
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            // Tokens on other sheets are skipped; they stay as they are.
            if (sheetOf(token, currentSheet) != sheetIndex) {
                continue;
            }
            if (token instanceof RefToken) {
                RefToken ref = (RefToken) token;
                // Both relative and absolute references move, because an insertion or deletion
                // moves the cell itself.
                int before = rows ? ref.getRow() : ref.getColumn();
                int after = moved(before);
                if (after != before) {
                    if (rows) {
                        ref.setRow(after);
                    } else {
                        ref.setColumn(after);
                    }
                    changed = true;
                }
            } else if (token instanceof AreaRefToken) {
                AreaRefToken area = (AreaRefToken) token;
                // A whole-column area spans every row, so its rows stay; a whole-row area keeps
                // its columns in the same way on the column pass.
                if (rows && !area.isWholeColumn()) {
                    int start = moved(area.getStartRow());
                    // The start uses moved but the end uses movedEnd, so an area whose end fell in
                    // deleted rows ends just before them instead of keeping a removed index.
                    int end = movedEnd(area.getEndRow());
                    if (start != area.getStartRow() || end != area.getEndRow()) {
                        // Both ends are written together, so an area never has one end moved and
                        // the other not.
                        area.setStartRow(start);
                        area.setEndRow(end);
                        changed = true;
                    }
                } else if (!rows && !area.isWholeRow()) {
                    int start = moved(area.getStartCol());
                    int end = movedEnd(area.getEndCol());
                    if (start != area.getStartCol() || end != area.getEndCol()) {
                        area.setStartCol(start);
                        area.setEndCol(end);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * For the deletion of rows first to first - amount - 1 (amount: minus the number of rows): a
     * reference that lies in them, cell or area, becomes #REF!. True when any did, or when an area
     * reaches into them, so that the caller keeps the formula's text for the undo.
     */
    public boolean adjustDeletedRowRefs(FormulaToken[] tokens, int currentSheet) {
        return adjustDeletedRefs(tokens, currentSheet, true);
    }

    /** The same for the deletion of columns first to first - amount - 1. */
    public boolean refersToDeletedColumns(FormulaToken[] tokens, int currentSheet) {
        return adjustDeletedRefs(tokens, currentSheet, false);
    }

    private boolean adjustDeletedRefs(FormulaToken[] tokens, int currentSheet, boolean rows) {
        // Example: first 3, amount -2 gives lastDeleted 4, so rows 3 and 4 are the deleted ones.
        int lastDeleted = first - amount - 1;
        boolean changed = false;
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            if (sheetOf(token, currentSheet) != sheetIndex) {
                continue;
            }
            int start;
            int end;
            if (token instanceof RefToken) {
                start = rows ? ((RefToken) token).getRow() : ((RefToken) token).getColumn();
                end = start;
            } else if (token instanceof AreaRefToken) {
                AreaRefToken area = (AreaRefToken) token;
                start = rows ? area.getStartRow() : area.getStartCol();
                end = rows ? area.getEndRow() : area.getEndCol();
            } else {
                continue;
            }
            // Fully inside the deleted range: the token is replaced in the caller's array by a
            // #REF! value. For example, A3:A4 goes when rows 3 to 4 are deleted.
            if (start >= first && end <= lastDeleted) {
                tokens[i] = new ValueToken(ErrorEval.REF_INVALID);
                changed = true;
            } else if (start <= lastDeleted && end >= first) {
                // an area the deleted rows or columns lie in narrows as the ones after them move
                changed = true;
            }
        }
        return changed;
    }

    /** True when the cell at (column, row) lies in the columns and rows given, ends included. */
    public static boolean isPointInRange(int column, int row, int firstColumn, int firstRow,
            int lastColumn, int lastRow) {
        // Argument order is column, row, then the first corner, then the last corner; both ends
        // are inclusive.
        return firstColumn <= column && column <= lastColumn && firstRow <= row && row <= lastRow;
    }

    /** True when the whole area lies in the columns and rows given, ends included. */
    public static boolean isAreaInRange(int startColumn, int endColumn, int startRow, int endRow,
            int firstColumn, int firstRow, int lastColumn, int lastRow) {
        // Both corners inside a rectangle put every cell between them inside it too, so two point
        // checks are enough.
        return isPointInRange(startColumn, startRow, firstColumn, firstRow, lastColumn, lastRow)
                && isPointInRange(endColumn, endRow, firstColumn, firstRow, lastColumn, lastRow);
    }

    /**
     * A cell or area reference moved by rows and columns to the sheet given, as a reference
     * naming that sheet (for cells cut and pasted onto another sheet); null for other tokens.
     */
    public static FormulaToken adjustRef(FormulaToken token, int rows, int columns, SheetData sheet) {
        Workbook workbook = sheet.getWorkbook();
        // The external sheet number is looked up through the sheet's name in the workbook's
        // condition table.
        int externSheet = workbook.getConditionTable()
                .getSheetNumber(workbook.getSheetName(workbook.indexOfSheet(sheet)));
        if (token instanceof RefToken) {
            RefToken ref = (RefToken) token;
            // A new token is returned and the original is left untouched, unlike offsetRef. The
            // relative flags are copied as they are.
            return new RelativeRefToken(externSheet, ref.getRow() + rows, ref.getColumn() + columns,
                    ref.isRowRelative(), ref.isColumnRelative());
        }
        if (token instanceof AreaRefToken) {
            AreaRefToken area = (AreaRefToken) token;
            return new Area3dRefToken(externSheet, area.getStartRow() + rows, area.getEndRow() + rows,
                    area.getStartCol() + columns, area.getEndCol() + columns,
                    area.isStartRowRelative(), area.isEndRowRelative(),
                    area.isStartColRelative(), area.isEndColRelative());
        }
        // Tokens other than cell and area references give null, so callers must keep such tokens
        // themselves.
        return null;
    }

    /** Moves a cell or area reference by rows and columns, absolute parts too (cut and paste). */
    public static FormulaToken offsetRef(FormulaToken token, int rows, int columns) {
        if (token instanceof RefToken) {
            RefToken ref = (RefToken) token;
            // The token itself is changed and returned. '$' flags are ignored here, unlike
            // FormulaShifter.
            ref.setRow(ref.getRow() + rows);
            ref.setColumn(ref.getColumn() + columns);
        } else if (token instanceof AreaRefToken) {
            AreaRefToken area = (AreaRefToken) token;
            area.setStartRow(area.getStartRow() + rows);
            area.setEndRow(area.getEndRow() + rows);
            area.setStartCol(area.getStartCol() + columns);
            area.setEndCol(area.getEndCol() + columns);
        }
        return token;
    }

    /** Points every reference that names a sheet at the external sheet index given. */
    public static void setSheetIndex(FormulaToken[] tokens, int externSheetIndex) {
        // References without a sheet are left as they are, so they keep meaning the formula's own
        // sheet.
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i] instanceof RelativeRefToken) {
                ((RelativeRefToken) tokens[i]).setExternSheetIndex(externSheetIndex);
            } else if (tokens[i] instanceof Area3dRefToken) {
                ((Area3dRefToken) tokens[i]).setExternSheetIndex(externSheetIndex);
            }
        }
    }
}

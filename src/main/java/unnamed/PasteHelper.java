/*
 * State carried from a copy to its paste: readRowCells and readColumnCells collect the formats of
 * the copied rows or columns and set rowsRead or colsRead for the paste to check later.
 * offsetRange moves the copied range to the paste anchor, and checkMergedCells refuses an anchor
 * off the sheet.
 */
package unnamed;

import com.qo.android.quicksheet.copypaste.MergedCellException;

import java.util.ArrayList;
import java.util.List;

/**
 * Copy and paste helpers of ClipboardManager2: the row or column formats of a whole-row or
 * whole-column copy, the anchor check and the move of a copied range to a paste anchor.
 */
public final class PasteHelper {
    /** Whether the last copy read row formats (a whole-row selection). */
    public boolean rowsRead;
    /** Whether the last copy read column formats (a whole-column selection). */
    public boolean colsRead;
    /** The selection mode at the last copy. */
    public int pasteMode;

    /**
     * The range of the same size with its top-left cell at the anchor. CellRange keeps rows in
     * firstColumn/lastColumn and columns in firstRow/lastRow.
     */
    public static CellRange offsetRange(CellRange range, CellCoordinate anchor) {
        // The row span (lastColumn - firstColumn) is added to the anchor row and the column span
        // to the anchor column, so only the origin moves: rows 2-4 and column 1 anchored at row
        // 10, column 5 give rows 10-12 and column 5, on the anchor's sheet.
        return new CellRange(anchor.row, anchor.column, anchor.row + range.lastColumn - range.firstColumn,
                anchor.column + range.lastRow - range.firstRow, anchor.sheetIndex);
    }

    /** Refuses a paste anchored outside the sheet. */
    public final void checkMergedCells(int row, int column) throws MergedCellException {
        // The range is built from the anchor cell alone, so only the anchor is checked, not the
        // cells the paste will cover.
        if (!CellRange.isValidRange(row, column, row, column)) {
            throw new MergedCellException(ResourceIds.stringId("incorrect_paste_region"));
        }
    }

    /** The formats of the rows of the range, in order (null for a row without one). */
    public final List<CellStyle> readRowCells(Document2 document, CellRange range, int sheetIndex) {
        List<CellStyle> formats = new ArrayList<CellStyle>();
        SheetData sheet = document.getWorkbook().getSheet(sheetIndex);
        // Rows run from firstColumn to lastColumn inclusive, per the swapped naming, so there is
        // one entry per copied row; a missing sheet gives a list of nulls of that same length.
        for (int row = range.firstColumn; row <= range.lastColumn; row++) {
            Row stored = sheet != null ? sheet.getRowOrNull(row) : null;
            formats.add(stored != null ? stored.getStyle() : null);
        }
        // Set even when every entry is null, and nothing in this class clears it, so it stays true
        // until the field is reset from outside.
        rowsRead = true;
        return formats;
    }

    /** The formats of the columns of the range, in order (null for a column without one). */
    public final List<CellStyle> readColumnCells(Document2 document, CellRange range, int sheetIndex) {
        List<CellStyle> formats = new ArrayList<CellStyle>();
        SheetData sheet = document.getWorkbook().getSheet(sheetIndex);
        // Columns run from firstRow to lastRow inclusive; as with rows, a missing sheet still
        // yields one null per column.
        for (int column = range.firstRow; column <= range.lastRow; column++) {
            formats.add(sheet != null ? sheet.getRowStyle(column) : null);
        }
        colsRead = true;
        return formats;
    }
}

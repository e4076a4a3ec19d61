package unnamed;

import org.apache.poi.xssf.usermodel.XPOIRow;
import org.apache.poi.xssf.usermodel.XPOISheet;

/**
 * SheetRef implementation backed by an XPOISheet, providing
 * cell-level access for the formula evaluation engine.
 */
final class EvalSheet implements SheetRef {

    /** The underlying sheet containing the cell data. */
    final XPOISheet sheet;

    /**
     * Constructs an EvalSheet from a SheetData instance.
     * If the sheet data is null, the internal sheet reference is left null.
     */
    public EvalSheet(SheetData sheetData) {
        // A null input leaves sheet null, and getCell would then throw a NullPointerException on
        // the first lookup.
        if (sheetData != null) {
            this.sheet = (XPOISheet) sheetData;
        } else {
            this.sheet = null;
        }
    }

    @Override
    public final CellRef getCell(int rowIndex, int columnIndex) {
        XPOIRow row = (XPOIRow) sheet.getRowOrNull(rowIndex);
        SheetCellRef sheetCellRef;
        // Returns null for a missing row or a missing cell, so callers must check before use. Each
        // call wraps the cell in a new SheetCellRef that shares this EvalSheet.
        if (row == null) {
            sheetCellRef = null;
        } else {
            SheetCell cell = (SheetCell) row.getCellOrNull(columnIndex);
            sheetCellRef = (cell == null ? null : new SheetCellRef(cell, this));
        }
        return sheetCellRef;
    }
}

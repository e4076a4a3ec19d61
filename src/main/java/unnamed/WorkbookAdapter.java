package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.xssf.usermodel.XPOISheet;

/**
 * Adapter that exposes an ExcelWorkbook through the ConditionTable interface
 * used for formula parsing and evaluation.
 */
public final class WorkbookAdapter implements ConditionTable {

    /**
     * The static cache keeps one adapter per workbook, holding both weakly, so an entry is dropped
     * once they are no longer in use elsewhere. Lookups are not synchronized.
     */
    private static Map cache = new WeakHashMap(1);
    private final ExcelWorkbook workbook;

    private WorkbookAdapter(ExcelWorkbook workbook) {
        this.workbook = workbook;
    }

    /**
     * Returns a cached WorkbookAdapter for the given workbook,
     * creating one if it does not already exist.
     */
    public static WorkbookAdapter forWorkbook(ExcelWorkbook excelWorkbook) {
        WorkbookAdapter adapter;
        // A null workbook returns null and is never cached.
        if (excelWorkbook == null) {
            adapter = null;
        } else {
            WeakReference ref = (WeakReference) cache.get(excelWorkbook);
            adapter = ref != null ? (WorkbookAdapter) ref.get() : null;
            if (adapter == null) {
                adapter = new WorkbookAdapter(excelWorkbook);
                cache.put(excelWorkbook, new WeakReference(adapter));
            }
        }
        return adapter;
    }

    @Override
    public final int mapSheetIndex(int sheetIndex) {
        return sheetIndex;
    }

    @Override
    public final int getSheetIndexOf(SheetRef sheetRef) {
        // This cast assumes every SheetRef passed in is an EvalSheet; any other implementation
        // throws ClassCastException.
        XPOISheet sheet = ((EvalSheet) sheetRef).sheet;
        return workbook.indexOfSheet((SheetData) sheet);
    }

    @Override
    public final int getSheetNumber(String sheetName) {
        return workbook.getSheetIndex(sheetName);
    }

    /**
     * Not implemented. Returns 0.
     */
    @Override
    public final int getExternalIndex(String book, String name) {
        return 0;
    }

    /**
     * Not implemented. Returns null.
     */
    @Override
    public final RangeRef getNamedRange(String name) {
        return null;
    }

    /**
     * Not implemented. Returns null.
     */
    @Override
    public final DefinedName resolveExternalName(NameRef nameRef) {
        return null;
    }

    /**
     * Not implemented. Returns null.
     */
    @Override
    public final DefinedName getDefinedName(String name) {
        return null;
    }

    @Override
    public final SheetRef getSheetRef(int sheetIndex) {
        // Always wraps the result, even when getSheet returns null, so the caller gets an
        // EvalSheet that will fail on getCell.
        SheetData sheetData = workbook.getSheet(sheetIndex);
        return new EvalSheet(sheetData);
    }

    /**
     * Not implemented. Returns null.
     */
    @Override
    public final ExternalRef getExternalRef(int externalIndex) {
        return null;
    }

    @Override
    public final String getSheetName(int sheetIndex) {
        return workbook.getSheetName(sheetIndex);
    }

    /**
     * Not implemented. Returns a placeholder string.
     */
    @Override
    public final String describeName(NameRef nameRef) {
        return "Not implemented";
    }

    /**
     * Not implemented. Returns an empty string.
     */
    @Override
    public final String describeRange(RangeRef rangeRef) {
        return "";
    }

    /**
     * Not implemented. Returns false.
     */
    @Override
    public final boolean hasExternalLinks() {
        return false;
    }

    /**
     * Returns the formula tokens for a cell, falling back to parsing
     * the formula string if the cell has no parsed tokens.
     */
    @Override
    public final FormulaToken[] getFormulaTokens(CellRef cellRef) {
        // This cast requires a SheetCellRef.
        SheetCell cell = ((SheetCellRef) cellRef).cell;
        FormulaToken[] tokens;
        if (cell != null) {
            tokens = cell.getParsedFormula();
            // Cells without pre-parsed tokens are parsed from their formula text on every call,
            // because the result is not stored back on the cell.
            if (tokens == null) {
                WorkbookAdapter adapter = forWorkbook(workbook);
                tokens = FormulaParser.parse(cell.getFormula(), adapter);
            }
        } else {
            tokens = null;
        }
        return tokens;
    }

    @Override
    public final int getSheetIndexByName(String sheetName) {
        return workbook.getSheetIndex(sheetName);
    }

    @Override
    public final String getSheetNameAt(int sheetIndex) {
        return workbook.getSheetName(sheetIndex);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                WorkbookAdapter other = (WorkbookAdapter) o;
                // Equality depends only on the wrapped workbook, which matches hashCode below.
                if (workbook != null ? !workbook.equals(other.workbook) : other.workbook != null) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return workbook != null ? workbook.hashCode() : 0;
    }
}

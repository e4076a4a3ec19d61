/*
 * An interface only; it fixes the lookups a workbook must answer for formulas, translating between
 * external sheet indexes, sheet indexes, sheet names, defined names and references.
 */
package unnamed;

/**
 * What formula parsing, rendering and evaluation need from a workbook: its sheets by index and
 * name, the mapping of external sheet indexes, names, and each formula cell's tokens.
 */
public interface ConditionTable {

    /**
     * Turns an external sheet index, as stored in formula tokens, into the workbook's own sheet
     * index.
     */
    int mapSheetIndex(int externSheetIndex);

    int getSheetIndexOf(SheetRef sheetRef);

    /** The external sheet index for a sheet name, or -1 when there is no such sheet. */
    int getSheetNumber(String sheetName);

    int getExternalIndex(String book, String name);

    RangeRef getNamedRange(String name);

    DefinedName resolveExternalName(NameRef nameRef);

    DefinedName getDefinedName(String name);

    SheetRef getSheetRef(int sheetIndex);

    ExternalRef getExternalRef(int externalIndex);

    String getSheetName(int sheetIndex);

    String describeName(NameRef nameRef);

    String describeRange(RangeRef rangeRef);

    boolean hasExternalLinks();

    /**
     * Gives the token array of the formula at the given cell, which parsing and evaluation walk
     * through.
     */
    FormulaToken[] getFormulaTokens(CellRef cellRef);

    int getSheetIndexByName(String sheetName);

    String getSheetNameAt(int sheetIndex);
}

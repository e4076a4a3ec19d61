/*
 * Adapts a WorkbookHelper's sheets and cell records to the ConditionTable interface so that a
 * WorkbookEvaluator can read them, and drives recalculation. recalculate walks every formula cell
 * of every sheet and hands each one to reevaluate, which drops the cell's cached tokens, evaluates
 * the cell and writes the result back into the record. While it works, the evaluator calls back
 * into getFormulaTokens, getSheetRef and Sheet.getCell. Parsed tokens are cached per record in an
 * identity map, so a formula's text is parsed at most once until reevaluate clears it. Names,
 * external references and links are not supported: those lookups give null, 0, empty text or
 * false.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;

import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParser$FormulaParseException;
import org.apache.poi.ss.formula.WorkbookEvaluator;

/**
 * Shows an .xls workbook's records to the formula engine through the ConditionTable interface:
 * sheets by index and name, cells of the sheets' records, and each formula cell's formula parsed
 * from its text; and recalculates the workbook's formulas into the cells' results.
 */
public final class RecordWorkbookAdapter implements ConditionTable
{
    private final WorkbookHelper workbook;
    /**
     * Keyed by record identity rather than equals, so two records that compare equal still keep
     * separate token arrays. reevaluate removes a cell's entry before that cell is evaluated
     * again.
     */
    private final Map<CellRecord, FormulaToken[]> tokens = new IdentityHashMap<CellRecord, FormulaToken[]>();

    public RecordWorkbookAdapter(WorkbookHelper workbook)
    {
        this.workbook = workbook;
    }

    /**
     * Evaluates every formula of the workbook and stores each result in its cell. A formula the
     * engine cannot read (a function it does not know) gives #NAME?.
     */
    public void recalculate()
    {
        // One evaluator serves the whole pass, so results of cells already evaluated can be reused
        // when later formulas refer to them.
        WorkbookEvaluator evaluator = new WorkbookEvaluator(this);
        for (int sheet = 0; sheet < workbook.sheets.size(); sheet++)
        {
            // Each element is one row of the sheet's cell store. A row slot may be null where the
            // row holds no cells, which is why the inner loop checks for null.
            for (CellRecord[] line : workbook.sheets.get(sheet).store.blocks.cells)
            {
                for (int column = 0; line != null && column < line.length; column++)
                {
                    if (line[column] != null && line[column].getCellType() == CellRecord.TYPE_FORMULA)
                    {
                        reevaluate(evaluator, sheet, line[column]);
                    }
                }
            }
        }
    }

    /**
     * Evaluates the formula of a cell of the sheet with the evaluator (which keeps the results
     * of the cells it has evaluated) and stores the result; returns whether the result changed.
     */
    public boolean reevaluate(WorkbookEvaluator evaluator, int sheet, CellRecord cell)
    {
        // Dropping the cached tokens makes getFormulaTokens parse the formula text again, so an
        // edited formula is never evaluated from stale tokens.
        tokens.remove(cell);
        Object old = result(cell);
        cell.setFormulaResult(result(evaluator, new Cell(sheet, cell)));
        Object now = result(cell);
        // Compares the boxed values with equals. For example, Double 2.0 before and after reports
        // false; null before and any value after reports true; a value before and null after
        // reports true, since equals(null) is false.
        return old == null ? now != null : !old.equals(now);
    }

    /** A formula cell's last result: a Double, String, Boolean or error code (Byte), or null. */
    private static Object result(CellRecord cell)
    {
        // Reads the stored result by its result type. Any type other than number, string, boolean
        // or error, such as a formula never evaluated, maps to null.
        switch (cell.getResultType())
        {
            case CellRecord.TYPE_NUMBER:
                return Double.valueOf(cell.getNumber());
            case CellRecord.TYPE_STRING:
                return cell.getText();
            case CellRecord.TYPE_BOOLEAN:
                return Boolean.valueOf(cell.getBoolean());
            case CellRecord.TYPE_ERROR:
                return Byte.valueOf(cell.getErrorCode());
            default:
                return null;
        }
    }

    /**
     * Evaluates the cell and converts the engine's ValueEval into the same boxed forms that
     * result(CellRecord) reads back, so reevaluate can compare the two.
     */
    private static Object result(WorkbookEvaluator evaluator, Cell cell)
    {
        ValueEval value;
        try
        {
            value = evaluator.evaluate(cell);
        }
        catch (FormulaParser$FormulaParseException e)
        {
            // A parse failure becomes the NAME_INVALID error, which is then boxed as its error
            // code like any other error.
            value = ErrorEval.NAME_INVALID;
        }
        if (value instanceof NumberEval)
        {
            return Double.valueOf(((NumberEval) value).getNumberValue());
        }
        if (value instanceof StringEval)
        {
            return ((StringEval) value).getStringValue();
        }
        if (value instanceof BoolEval)
        {
            return Boolean.valueOf(((BoolEval) value).getBooleanValue());
        }
        // Error codes are narrowed to byte to match what the record stores. Any other kind of
        // value, such as a blank, gives null.
        return value instanceof ErrorEval ? Byte.valueOf((byte) ((ErrorEval) value).getErrorCode()) : null;
    }

    @Override
    public int mapSheetIndex(int externSheetIndex)
    {
        // External sheet indexes are taken as plain sheet indexes, with no translation table.
        return externSheetIndex;
    }

    @Override
    public int getSheetIndexOf(SheetRef sheetRef)
    {
        // Only Sheet instances made by this adapter are expected here; any other SheetRef fails
        // the cast.
        return ((Sheet) sheetRef).index;
    }

    /** The index of the sheet with the name (formulas parsed here refer to sheets by index), or -1. */
    @Override
    public int getSheetNumber(String sheetName)
    {
        return getSheetIndexByName(sheetName);
    }

    @Override
    public int getExternalIndex(String book, String name)
    {
        return 0;
    }

    @Override
    public RangeRef getNamedRange(String name)
    {
        return null;
    }

    @Override
    public DefinedName resolveExternalName(NameRef nameRef)
    {
        return null;
    }

    @Override
    public DefinedName getDefinedName(String name)
    {
        return null;
    }

    @Override
    public SheetRef getSheetRef(int sheetIndex)
    {
        // An out-of-range index gives null rather than a Sheet whose getCell would fail on the
        // list lookup.
        return sheetIndex >= 0 && sheetIndex < workbook.sheets.size() ? new Sheet(sheetIndex) : null;
    }

    @Override
    public ExternalRef getExternalRef(int externalIndex)
    {
        return null;
    }

    @Override
    public String getSheetName(int sheetIndex)
    {
        return workbook.getSheetName(sheetIndex);
    }

    @Override
    public String describeName(NameRef nameRef)
    {
        return "";
    }

    @Override
    public String describeRange(RangeRef rangeRef)
    {
        return "";
    }

    @Override
    public boolean hasExternalLinks()
    {
        return false;
    }

    /** The tokens of a formula cell, parsed from its formula's text once per recalculation. */
    @Override
    public FormulaToken[] getFormulaTokens(CellRef cellRef)
    {
        Cell cell = (Cell) cellRef;
        // A cache hit means the cell has been parsed since its last reevaluate.
        FormulaToken[] parsed = tokens.get(cell.record);
        if (parsed == null)
        {
            String text = workbook.getFormulaText(workbook.sheets.get(cell.sheet), cell.record);
            // A parse failure escapes from here as FormulaParseException;
            // result(WorkbookEvaluator, Cell) catches it and stores #NAME? instead.
            parsed = FormulaParser.parse(text, this);
            tokens.put(cell.record, parsed);
        }
        return parsed;
    }

    @Override
    public int getSheetIndexByName(String sheetName)
    {
        for (int i = 0; i < workbook.sheets.size(); i++)
        {
            // Sheet names match case-insensitively, so "sheet1" finds Sheet1. If two names differ
            // only in case, the one at the lower position wins.
            if (workbook.getSheetName(i).equalsIgnoreCase(sheetName))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getSheetNameAt(int sheetIndex)
    {
        return workbook.getSheetName(sheetIndex);
    }

    /** A sheet of the workbook, by index. */
    private final class Sheet implements SheetRef
    {
        final int index;

        Sheet(int index)
        {
            this.index = index;
        }

        @Override
        public CellRef getCell(int rowIndex, int columnIndex)
        {
            CellRecord record = workbook.sheets.get(index).store.blocks.get(rowIndex, columnIndex);
            // An empty cell gives null rather than a blank Cell.
            return record == null ? null : new Cell(index, record);
        }
    }

    /**
     * A cell as the engine reads it. As the interface has it: the type codes are those of
     * CellRecord, isBlank gives a boolean's value, getRow the column, getColumn an error's code
     * and getLastRowIndex the row.
     */
    private final class Cell implements CellRef
    {
        final int sheet;
        final CellRecord record;

        Cell(int sheet, CellRecord record)
        {
            this.sheet = sheet;
            this.record = record;
        }

        @Override
        public double getNumericValue()
        {
            return record.getNumber();
        }

        @Override
        public int getCellType()
        {
            return record.getCellType();
        }

        @Override
        public SheetRef getSheet()
        {
            // Each call makes a new Sheet wrapper. A Sheet carries only an index, so copies are
            // interchangeable.
            return new Sheet(sheet);
        }

        @Override
        public String getStringValue()
        {
            return record.getText();
        }

        @Override
        public boolean getBooleanValue()
        {
            return record.getBoolean();
        }

        @Override
        public int getColumn()
        {
            return record.getColumn();
        }

        @Override
        public int getErrorCode()
        {
            return record.getErrorCode();
        }

        @Override
        public int getRow()
        {
            return record.getRow();
        }
    }
}

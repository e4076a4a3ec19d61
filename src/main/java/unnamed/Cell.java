/*
 * Exposes one .xls cell record through the FormulaCell interface, reading and writing the shared
 * CellRecord directly so that every change reaches the sheet at once. The workbook supplies styles
 * and the formula helper, and the sheet supplies its model and drawing. Reads of a value follow
 * the result type, so a formula cell reports its last calculated result; writing a number or error
 * to a formula cell replaces that cached result and keeps the formula. setStringValue sorts typed
 * text into date, percent, formula, number, error, blank or text before storing it.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * A cell of an .xls sheet over its cell record (CellRecord). Each FormulaCell member answers what
 * the .xlsx cell (SheetCell) answers under its name: getRowIndex the one-based row, getIntValue the
 * zero-based row, getColumnIndex the zero-based column, getErrorCode the one-based column,
 * getLastRow the cell type, getCachedType and setIntValue/setCellType the style (XF) index.
 */
public final class Cell implements FormulaCell
{
    /**
     * One formatter serves every cell and is what getDataFormatter returns.
     */
    private static final HSSFDataFormatter formatter = new HSSFDataFormatter();

    private final SheetDocument workbook;
    private final SheetImpl sheet;
    private final CellRecord value;
    /** The cell's comment, or null. */
    private CommentHolder comment;
    /** The anchor of the drawing object at this cell, made when first asked for. */
    private CellOffset offset;

    public Cell(SheetDocument workbook, SheetImpl sheet, CellRecord value)
    {
        this.workbook = workbook;
        this.sheet = sheet;
        this.value = value;
    }

    public CellRecord getCellValue()
    {
        return value;
    }

    /** The drawing anchor at the given cell of a sheet, for a cell that holds no record. */
    /**
     * The note of the comment of the sheet's cell, as the sheet's drawing shows it; where it shows
     * none, a note anchored to the cell.
     */
    public static CellOffset createOffset(SheetModel2 sheetModel, int row, int column)
    {
        // With no drawing, no patriarch or no note at that cell, a new anchor built from the row
        // and column alone is returned.
        DrawingPatriarch patriarch = sheetModel.drawing == null ? null : sheetModel.drawing.getPatriarch();
        CellOffset note = patriarch == null ? null : patriarch.findNote(row, column);
        return note != null ? note : new CellOffset(row, column);
    }

    public CellOffset getCellOffset()
    {
        // Built on the first call and then reused, so later calls return the same object.
        if (offset == null)
        {
            offset = createOffset(sheet.getSheetModel(), value.getRow(), value.getColumn());
        }
        return offset;
    }

    public CommentHolder getComment()
    {
        return comment;
    }

    public void setComment(CommentHolder comment)
    {
        this.comment = comment;
    }

    public void setStyleIndex(short xfIndex)
    {
        value.setXfIndex(xfIndex);
    }

    /** Moves the cell to another row (rows put back by undo; the sheet code calls rows columns). */
    public void setColumn(int column)
    {
        value.setRow(column);
    }

    @Override
    public int getRowIndex()
    {
        return value.getRow() + 1;
    }

    @Override
    public CellStyle getStyle()
    {
        // Looked up by the XF index on every call, so a new index set through setStyleIndex,
        // setIntValue or setCellType shows at once.
        return workbook.getStyleAt(value.getXfIndex());
    }

    /** .xls hyperlinks are not read into the sheet: no cell has one. */
    @Override
    public Hyperlink getEvaluationContext()
    {
        return null;
    }

    @Override
    public SheetData getWorkbook()
    {
        return sheet;
    }

    @Override
    public Date getDateValue()
    {
        // A blank result gives null; other values go through getDoubleValue, so text or an error
        // throws, and the number is read as a serial date in the 1900 date system.
        return value.getResultType() == CellRecord.TYPE_BLANK ? null
                : HSSFDateUtil.getJavaDate(getDoubleValue(), false);
    }

    @Override
    public HSSFDataFormatter getDataFormatter()
    {
        return formatter;
    }

    @Override
    public short getFormatIndex()
    {
        return 0;
    }

    /** Drops a formula's last result, so that it is calculated again. */
    @Override
    public void resetValue()
    {
        if (value.getCellType() == CellRecord.TYPE_FORMULA)
        {
            // A null result leaves the formula with nothing cached until it is calculated again;
            // other cell types are left alone.
            value.setFormulaResult(null);
        }
    }

    @Override
    public void setByteValue(byte errByte)
    {
        // A formula cell keeps its formula and only its cached result changes; any other cell
        // becomes an error cell.
        if (value.getCellType() == CellRecord.TYPE_FORMULA)
        {
            value.setFormulaResult(Byte.valueOf(errByte));
        }
        else
        {
            value.setError(errByte);
        }
    }

    @Override
    public void setNumberValue(double number)
    {
        // As with errors, a formula cell keeps its formula and gets this as its cached result; any
        // other cell becomes a number.
        if (value.getCellType() == CellRecord.TYPE_FORMULA)
        {
            value.setFormulaResult(Double.valueOf(number));
        }
        else
        {
            value.setNumber(number);
        }
    }

    @Override
    public void setIntValue(int style)
    {
        value.setXfIndex((short) style);
    }

    /** Copies the source's hyperlink; .xls cells hold none, so this clears the cell's (none). */
    @Override
    public void copyFrom(FormulaCell source, boolean keepFmt)
    {
    }

    /**
     * Stores typed text as SheetCell does: text under a date format as a serial date, "50%" as
     * 0.5, "=..." as a formula (kept as text when it does not parse), a number, "#ERROR" as an
     * error, else text; the "@" format keeps all but a formula as text.
     */
    @Override
    public void setStringValue(String text)
    {
        if (text == null)
        {
            // A null argument is logged and the cell is left as it was.
            AppLog.errorMessage("HSSFCell.setCellValue: input argument equals null!");
            return;
        }
        // trimmed is the normalised form used for the date, percent and number tests; plain is the
        // raw text trimmed, used for the formula, error and @ tests; text itself is what gets
        // stored as text.
        String trimmed = CellAddress.normalizeDecimalPoint(text).trim();
        CellStyle style = getStyle();
        String format = style != null ? style.getFormat() : "General";
        // Only non-empty text under a date format is tried as a date; when it fails to parse, the
        // rules below still apply.
        if (!trimmed.equals("") && HSSFDateUtil.isADateFormat(60, format))
        {
            try
            {
                value.setNumber(ExcelFormats.parseDateTime(trimmed, false));
                return;
            }
            catch (Exception e)
            {
            }
        }
        if (trimmed.endsWith("%"))
        {
            try
            {
                // Example: "50%" gives "50", parsed with the default locale's number format, then
                // 0.5, so trimmed becomes "0.5" and is stored as that number below; text
                // containing E is parsed by Double.parseDouble instead. If parsing fails, trimmed
                // keeps its %.
                String number = trimmed.substring(0, trimmed.length() - 1);
                double parsed = CellAddress.limitPrecision(number.indexOf("E") == -1
                        ? DecimalFormat.getNumberInstance(Locale.getDefault()).parse(number)
                        : Double.valueOf(Double.parseDouble(number)));
                trimmed = "" + parsed / 100.0;
            }
            catch (ParseException | NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        String plain = text.trim();
        // Under the @ format even numbers and #ERROR stay text; only input starting with = escapes
        // it.
        if (format.equals("@") && plain.length() > 0 && !plain.startsWith("="))
        {
            value.setText(text);
        }
        else if (plain.startsWith("=") && !trimmed.equals("="))
        {
            setFormula(plain);
        }
        else if (CellAddress.isNumeric(trimmed))
        {
            value.setNumber(Double.parseDouble(trimmed));
        }
        else if (plain.equals("#ERROR"))
        {
            value.setError((byte) ErrorCodes.getErrorCode("#VALUE!"));
        }
        else if (text.length() == 0)
        {
            // Only a zero-length string makes the cell blank.
            value.setBlank();
        }
        else
        {
            value.setText(text);
        }
    }

    /** Sets the cell's hyperlink; .xls hyperlinks are not kept by the sheet. */
    @Override
    public void replaceInFormula(String curValue, String newValue)
    {
    }

    @Override
    public byte getByteValue()
    {
        return value.getErrorCode();
    }

    /**
     * Blank gives 0.0 and boolean 1.0 or 0.0; text, an error or a formula without a numeric
     * result throws IllegalStateException.
     */
    @Override
    public double getDoubleValue()
    {
        switch (value.getResultType())
        {
            case CellRecord.TYPE_NUMBER:
                return value.getNumber();
            case CellRecord.TYPE_BLANK:
                // A formula without a calculated result throws here, while a cell that is blank in
                // its own right reads as 0.
                if (value.getCellType() == CellRecord.TYPE_FORMULA)
                {
                    throw new IllegalStateException("Cannot get a NumericCellValue");
                }
                return 0.0;
            case CellRecord.TYPE_BOOLEAN:
                return value.getBoolean() ? 1.0 : 0.0;
            default:
                throw new IllegalStateException("Cannot get a NumericCellValue from a cell with type "
                        + value.getCellType());
        }
    }

    @Override
    public int getIntValue()
    {
        return value.getRow();
    }

    /** The formula's text without "=", or the cell's text when it holds no formula. */
    @Override
    public String getFormula()
    {
        if (value.getCellType() != CellRecord.TYPE_FORMULA)
        {
            return getText();
        }
        // The helper builds the text from the encoded formula and the sheet model; a null result
        // becomes an empty string.
        String formula = workbook.getHelper().getFormulaText(sheet.getSheetModel(), value);
        return formula != null ? formula : "";
    }

    @Override
    public void setCellType(int type)
    {
        value.setXfIndex((short) type);
    }

    /**
     * Makes the cell the formula; one that does not parse is kept as the text typed. Each sheet it
     * names gets its EXTERNSHEET entry.
     */
    @Override
    public void setFormula(String fValue)
    {
        WorkbookHelper book = workbook.getHelper();
        // Each sheet named in the formula, either plain or quoted with apostrophes doubled (Q1's
        // as 'Q1''s'!), is touched through getSheetId before encoding, so that getExternSheetNames
        // then lists it for FormulaEncoder.
        for (int i = 0; i < book.sheets.size(); i++)
        {
            String name = book.getSheetName(i);
            if (fValue.contains(name + "!") || fValue.contains("'" + name.replace("'", "''") + "'!"))
            {
                book.getSheetId(i);
            }
        }
        try
        {
            value.setFormula(FormulaEncoder.encode(fValue, book.getExternSheetNames()));
        }
        catch (RuntimeException e)
        {
            // Any runtime failure of the encoder keeps the typed formula as plain text instead of
            // losing it.
            value.setText(fValue);
        }
    }

    @Override
    public void replaceSheetRef(String curValue, String newValue)
    {
        if (value.getCellType() == CellRecord.TYPE_FORMULA)
        {
            // Only formula cells change: the old sheet name is replaced in the formula text, which
            // is then encoded again through setFormula.
            setFormula(FormulaUtil.replaceSheetName(curValue, newValue, getFormula()));
        }
    }

    /** Removes the cell's hyperlink, which .xls cells do not hold. */
    @Override
    public void setBooleanValue(boolean b)
    {
    }

    /** A formula counts as boolean only for a boolean result, else it throws, as text does. */
    @Override
    public boolean isBooleanValue()
    {
        switch (value.getResultType())
        {
            case CellRecord.TYPE_BLANK:
                return false;
            case CellRecord.TYPE_BOOLEAN:
                return value.getBoolean();
            case CellRecord.TYPE_NUMBER:
                // Besides a boolean result, a formula whose numeric result is exactly 0 or 1 reads
                // as false or true; any other number, text or error throws, and blank is false.
                if (value.getCellType() == CellRecord.TYPE_FORMULA
                        && (value.getNumber() == 0 || value.getNumber() == 1))
                {
                    return value.getNumber() == 1;
                }
                throw new IllegalStateException("Cannot get a BooleanCellValue");
            default:
                throw new IllegalStateException("Cannot get a BooleanCellValue");
        }
    }

    @Override
    public int getErrorCode()
    {
        return value.getColumn() + 1;
    }

    /** The formatting runs of the cell's text; the workbook's strings are read without runs. */
    public CellStyleRuns getStyleRuns()
    {
        // A new object is built from getText on each call.
        return new CellStyleRuns(workbook, getText());
    }

    /** The value as text: numbers plain, booleans TRUE/FALSE, errors by their text. */
    @Override
    public String getText()
    {
        switch (value.getResultType())
        {
            case CellRecord.TYPE_NUMBER:
                double number = value.getNumber();
                // Whole numbers below 1e15 in magnitude print without a decimal part, so 3.0 gives
                // "3" but 2.5 gives "2.5"; larger ones use Double.toString.
                return number == Math.rint(number) && Math.abs(number) < 1e15
                        ? Long.toString((long) number) : Double.toString(number);
            case CellRecord.TYPE_STRING:
                return value.getText() != null ? value.getText() : "";
            case CellRecord.TYPE_BOOLEAN:
                return value.getBoolean() ? "TRUE" : "FALSE";
            case CellRecord.TYPE_ERROR:
                return ErrorCodes.getErrorText(value.getErrorCode());
            default:
                return "";
        }
    }

    /** Gives the cell a style like its own with this number format. */
    @Override
    public void setText(String strValue)
    {
        // The format is set before indexOfStyle is asked, so the index found is that of the style
        // carrying the new format, and setCellType stores it as the XF index.
        CellStyle style = workbook.addStyle(getStyle());
        style.setFormat(strValue);
        setCellType(workbook.indexOfStyle(style));
    }

    @Override
    public boolean isBlank()
    {
        // Tests the cell's own type, so a formula whose result is blank does not count as blank.
        return value.getCellType() == CellRecord.TYPE_BLANK;
    }

    @Override
    public int getColumnIndex()
    {
        return value.getColumn();
    }

    @Override
    public String getFormattedText()
    {
        // The won sign U+20A9 in the formatter's output is swapped for the fullwidth won sign
        // U+FFE6.
        return formatter.formatCell(this).replace("\u20A9", "\uFFE6");
    }

    @Override
    public int getLastRow()
    {
        return value.getCellType();
    }

    /** The type of the value the cell shows: a formula's result type, else its own. */
    @Override
    public int getSheetIndex()
    {
        return value.getResultType();
    }

    @Override
    public int getCachedType()
    {
        return value.getXfIndex();
    }
}

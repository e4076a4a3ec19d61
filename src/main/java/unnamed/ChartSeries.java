/*
 * Adapts one series of an .xls chart to the Workbook2 interface the renderers read, and maps each
 * member onto the series' records. The four AI links give formulas, the chart's reference parser
 * turns formulas into cells, and those cells are read from the workbook's sheets on each call, so
 * values and names follow the sheet. A setter for a formula keeps the new formula in memory and
 * also writes it into the matching AI record when there is one. Formats, markers and labels come
 * from the point maps and format records held in the public fields after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.formula.FormulaParser;

/**
 * A series of an .xls chart, from its SERIES record and the records of its block: the links to its
 * title, values, categories and bubble sizes (AI), its fill and line, point formats. The chart
 * renderers read it as they read an .xlsx series (Workbook2, under the same members): values and
 * categories are read from the linked cells, so the chart follows edits of the sheet. Links set
 * here go into the series' AI records, so the file keeps them.
 */
public final class ChartSeries implements Workbook2
{
    /** The default fills of series (the palette's chart fill colours, 24 to 31). */
    private static final int FIRST_SERIES_COLOR = 24;
    /**
     * Cycle length of the default fills: place 9 wraps to palette index 24 + 9 % 8 = 25.
     */
    private static final int SERIES_COLORS = 8;
    /**
     * The line style that getStyle reports for a series drawn without a line; isSaved compares
     * against it.
     */
    private static final int NO_LINE = 5;

    private final ChartBuilder chart;
    private final SeriesRecord record;
    private final SheetImpl sheet;

    /** The chart group (0 the primary chart, 1 the secondary) the series is drawn in. */
    public short chartGroup;
    /** The series' number, from 1 in the order of the chart's SERIES records. */
    public int index;
    public SeriesOptionsRecord seriesOptions;
    public SeriesStyleRecord seriesStyle;
    /**
     * The point maps are keyed by Integer point number; pointStyles also holds an entry under -1,
     * which isCalculated reads for the series' markers.
     */
    public HashMap pointStyles;
    public HashMap pointAreaFormats;
    /**
     * Only values that are DataLabelRecords feed getSheetIndex; any other value here makes it
     * answer -1.
     */
    public HashMap pointLabels;
    /**
     * TEXT records of the series' block; only the first one's text is read, as the name fallback
     * in getTitle.
     */
    public final ArrayList texts = new ArrayList();
    /**
     * AI records; each may be null, and formulaOf reads a formula from one only when its reference
     * type is 2.
     */
    public LinkedDataRecord titleLink;
    public LinkedDataRecord valuesLink;
    public LinkedDataRecord categoriesLink;
    public LinkedDataRecord bubbleSizesLink;
    public AreaFormatRecord areaFormat;
    public LineFormatRecord lineFormat;

    /**
     * Name given to setTitle; when non-null it overrides both the linked cell and the TEXT record.
     */
    private String title;
    /**
     * Formulas given to the put and set methods; each one, when non-null, wins over the formula
     * read from its AI link.
     */
    private String titleFormula;
    private String valuesFormula;
    private String categoriesFormula;
    private String bubbleSizesFormula;
    /**
     * Cached readings keyed by point position; getNamedRanges and getStyles decide when they are
     * refreshed.
     */
    private Map values;
    private Map categories;
    private Map bubbleSizes;
    /**
     * -1 means no count was set, so getDefaultFontIndex counts the values it reads.
     */
    private short valueCount = -1;
    /**
     * Set by onDetach, reported by isDirty and cleared by flush.
     */
    private boolean removed;

    public ChartSeries(ChartBuilder chart, SeriesRecord record, SheetImpl sheet)
    {
        this.chart = chart;
        this.record = record;
        this.sheet = sheet;
    }

    public AreaFormatRecord getAreaFormat()
    {
        return areaFormat;
    }

    /** The text of a link's formula, or null where the link refers to no cells. */
    private String formulaOf(LinkedDataRecord link)
    {
        return link == null || link.getReferenceType() != 2 ? null
                : link.getFormula(sheet.workbook.getHelper().getExternSheetNames());
    }

    private String getValuesFormula()
    {
        return valuesFormula != null ? valuesFormula : formulaOf(valuesLink);
    }

    /** The cells a formula refers to, in the order of the chart's points. */
    private ArrayList referencedCells(String formula)
    {
        ArrayList cells = new ArrayList();
        // A null or empty formula gives an empty list, which callers treat as having no linked
        // cells.
        if (formula != null && !formula.equals(""))
        {
            FormulaToken[] tokens = FormulaParser.parse(formula, sheet.workbook.getConditionTable());
            ArrayList reversed = chart.getReferencedCells(new FormulaRecord(tokens));
            // The loop reverses the chart's list: if it lists A3, A2, A1, the result is A1, A2,
            // A3.
            for (int i = reversed.size() - 1; i >= 0; i--)
            {
                cells.add(reversed.get(i));
            }
        }
        return cells;
    }

    /** The cells of the references, by their position: numbers, or texts where text is true. */
    private Map readCells(ArrayList references, boolean text)
    {
        // Keys are positions in the reference list, not counts of cells read, so blanks leave
        // gaps: with A1 blank and A2 holding 5, the map is {1=5.0}. The TreeMap keeps the keys in
        // point order.
        Map read = new TreeMap();
        for (int i = 0; i < references.size(); i++)
        {
            CellReference reference = (CellReference) references.get(i);
            // A sheet name the workbook does not know, a missing row or a missing cell each skip
            // the point, just as a blank cell does.
            int sheetIndex = sheet.workbook.getSheetIndex(reference.getSheetName());
            SheetData data = sheetIndex >= 0 ? sheet.workbook.getSheet(sheetIndex) : null;
            Row row = data != null ? data.getRowOrNull(reference.getRow()) : null;
            FormulaCell cell = row != null ? row.getCellOrNull(reference.getColumn()) : null;
            if (cell == null || cell.isBlank())
            {
                continue;
            }
            // Texts take the formatted text of any non-blank cell. Numbers come only from cells
            // whose getLastRow is 0 or 2, and a cell whose getDoubleValue throws is left out.
            if (text)
            {
                read.put(Integer.valueOf(i), cell.getFormattedText());
            }
            else if (cell.getLastRow() == 0 || cell.getLastRow() == 2)
            {
                try
                {
                    read.put(Integer.valueOf(i), Double.valueOf(cell.getDoubleValue()));
                }
                catch (RuntimeException notANumber)
                {
                    // a formula whose result is text
                }
            }
        }
        return read;
    }

    @Override
    public void onDetach()
    {
        removed = true;
    }

    @Override
    public boolean isDirty()
    {
        return removed;
    }

    @Override
    public void flush()
    {
        removed = false;
    }

    /** The series' place among the chart's series, from 0. */
    @Override
    public int getSheetCount()
    {
        // The first SERIES record, with index 1, gives 0.
        return index - 1;
    }

    /** How far the point stands out of a pie, in percent of the radius; -1 where it has no setting. */
    @Override
    public int getSheetIndex(int point)
    {
        // A missing map, a missing entry or an entry of another type all give -1.
        Object format = pointLabels == null ? null : pointLabels.get(Integer.valueOf(point));
        return format instanceof DataLabelRecord ? ((DataLabelRecord) format).options : -1;
    }

    @Override
    public SelectionRegions getActiveSelection()
    {
        return areaFormat;
    }

    /** The point's own fill, or null. */
    @Override
    public SelectionRegions getSelectionAt(int point)
    {
        return pointAreaFormats == null ? null : (SelectionRegions) pointAreaFormats.get(Integer.valueOf(point));
    }

    /** The data labels shown: none, as the .xls chart's labels are not read. */
    @Override
    public CellFlags getFlags()
    {
        return new CellFlags2();
    }

    @Override
    public BorderStyle getBorders()
    {
        return lineFormat;
    }

    /** The series' name: set, from its linked cell or its own text; else "Series" and its number. */
    @Override
    public String getTitle()
    {
        if (title != null)
        {
            return title;
        }
        // The name cells are read as text on every call; the non-blank one with the lowest
        // position wins, since the TreeMap iterates in position order.
        Map linked = readCells(getWarnings(), true);
        if (!linked.isEmpty())
        {
            return (String) linked.values().iterator().next();
        }
        // The fallbacks come in order: first the text of the first TEXT record, when that text is
        // set, then "Series" and the number, so index 3 gives "Series3".
        if (!texts.isEmpty() && ((TextRecord) texts.get(0)).text != null)
        {
            return ((TextRecord) texts.get(0)).text;
        }
        return "Series" + index;
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
        // When the chart's history has exactly one entry and this is the first series, the chart's
        // display value, a SeriesLabel, gets the same text.
        if (chart.getHistory().size() == 1 && index == 1 && chart.getDisplayValue() != null)
        {
            ((SeriesLabel) chart.getDisplayValue()).literalText = title;
        }
    }

    /** The cells of the values. */
    @Override
    public ArrayList getSheets()
    {
        return referencedCells(getValuesFormula());
    }

    /** The values by point, read from their cells. */
    @Override
    public Map getNamedRanges()
    {
        ArrayList cells = getSheets();
        // Cells are re-read whenever the series links to any. A map given to setNamedRanges
        // survives only while the values formula yields no cells, and an empty cell list with no
        // cache reads an empty map.
        if (values == null || !cells.isEmpty())
        {
            values = readCells(cells, false);
        }
        return values;
    }

    @Override
    public void setNamedRanges(Map values)
    {
        this.values = values;
    }

    /** The number of values. */
    @Override
    public short getDefaultFontIndex()
    {
        // After setDefaultFontIndex(4) this returns 4 whatever the cells hold; before any such
        // call it reads the values in order to count them.
        return valueCount >= 0 ? valueCount : (short) getNamedRanges().size();
    }

    @Override
    public void setDefaultFontIndex(short count)
    {
        valueCount = count;
    }

    /** Whether the series' points have markers. */
    @Override
    public boolean isCalculated()
    {
        Object marker = pointStyles == null ? null : pointStyles.get(Integer.valueOf(-1));
        // With no entry under -1 the series counts as having markers; a marker type of 0 counts as
        // none.
        return marker == null || ((PointStyleRecord) marker).getMarkerType() != 0;
    }

    /** The default fill of the series at the place, as red, green and blue. */
    @Override
    public int[] getWidths(int place)
    {
        // The palette index is 24 + place % 8, so place 10 uses 26; an rgb of 0x336699 splits into
        // {51, 102, 153}.
        int rgb = sheet.workbook.getHelper().getPalette().getRgb(FIRST_SERIES_COLOR + place % SERIES_COLORS);
        return new int[] {rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
    }

    /** The formula of the categories. */
    @Override
    public String getAuthor()
    {
        return categoriesFormula != null ? categoriesFormula : formulaOf(categoriesLink);
    }

    @Override
    public void setCompany(String formula)
    {
        // This setter sets the categories; setAuthor below sets the values.
        categoriesFormula = link(categoriesLink, formula);
    }

    /** The cells of the categories. */
    @Override
    public ArrayList getErrors()
    {
        return referencedCells(getAuthor());
    }

    /** The categories by point, read from their cells. */
    @Override
    public Map getStyles()
    {
        ArrayList cells = getErrors();
        // Works like getNamedRanges: categories are re-read as text whenever their cells exist,
        // and otherwise the map from setStyles is kept.
        if (categories == null || !cells.isEmpty())
        {
            categories = readCells(cells, true);
        }
        return categories;
    }

    @Override
    public void setStyles(Map categories)
    {
        this.categories = categories;
    }

    /** The formula of the values. */
    @Override
    public String getCompany()
    {
        return getValuesFormula();
    }

    @Override
    public void setAuthor(String formula)
    {
        valuesFormula = link(valuesLink, formula);
    }

    /** The cells of the bubble sizes. */
    @Override
    public ArrayList getSheetNames()
    {
        return referencedCells(bubbleSizesFormula != null ? bubbleSizesFormula : formulaOf(bubbleSizesLink));
    }

    @Override
    public void setProperties(Map sizes)
    {
        bubbleSizes = sizes;
    }

    /** The cells of the series' name. */
    @Override
    public ArrayList getWarnings()
    {
        return referencedCells(titleFormula != null ? titleFormula : formulaOf(titleLink));
    }

    /** Whether the series is drawn with a line. */
    @Override
    public boolean isSaved()
    {
        // A series without a LINEFORMAT record counts as drawn with a line.
        return lineFormat == null || lineFormat.getStyle() != NO_LINE;
    }

    /** The number format of the values, where their link gives one. */
    @Override
    public String getVersion()
    {
        int format = valuesLink == null ? -1 : valuesLink.getFormatIndex();
        // No values link, or a negative format index, gives null.
        return format < 0 ? null : sheet.workbook.getHelper().getFormatCode((short) format);
    }

    @Override
    public void putNamedRange(String sheetName, CellRange range)
    {
        // Each put method builds a formula from the range and links it: this one sets the values,
        // and the next three set the categories, the bubble sizes and the name.
        valuesFormula = link(valuesLink, rangeFormula(sheetName, range));
    }

    @Override
    public void putCellRange(String sheetName, CellRange range)
    {
        categoriesFormula = link(categoriesLink, rangeFormula(sheetName, range));
    }

    @Override
    public void putLink(String sheetName, CellRange range)
    {
        bubbleSizesFormula = link(bubbleSizesLink, rangeFormula(sheetName, range));
    }

    @Override
    public void putComment(String sheetName, CellRange range)
    {
        titleFormula = link(titleLink, rangeFormula(sheetName, range));
    }

    /** Points the link at the formula's range, so the file keeps it; the formula's sheet gets its EXTERNSHEET entry. */
    private String link(LinkedDataRecord link, String formula)
    {
        WorkbookHelper book = sheet.workbook.getHelper();
        // The sheet name is whatever stands before the last '!', with quotes stripped: 'My
        // Sheet'!$A$1:$A$3 gives My Sheet.
        int bang = formula == null ? -1 : formula.lastIndexOf('!');
        int index = bang < 0 ? -1 : sheet.workbook.getSheetIndex(formula.substring(0, bang).replace("'", ""));
        // Only a name the workbook knows gets its sheet id requested, and that request comes
        // before setFormula is handed the extern sheet names.
        if (index >= 0)
        {
            book.getSheetId(index);
        }
        // With no AI record the formula is still returned and kept in memory by the caller, but
        // nothing is written to a record.
        if (link != null && formula != null)
        {
            link.setFormula(formula, book.getExternSheetNames());
        }
        return formula;
    }

    /** A range of the sheet as a chart link's formula, as the .xlsx series writes it. */
    private static String rangeFormula(String sheetName, CellRange range)
    {
        return sheetName + "!$" + CellAddress.numberToColumn(range.firstRow + 1) + "$" + (range.firstColumn + 1)
                + ":$" + CellAddress.numberToColumn(range.lastRow + 1) + "$" + (range.lastColumn + 1);
    }
}

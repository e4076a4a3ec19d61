/*
 * Represents one spreadsheet cell. It holds the raw text value, an integer type code, an index
 * into the shared cell-format container, and optionally a formula object with its parsed tokens.
 * Typed input goes through setCellValue, which classifies the text and passes it to
 * setValueInternal; that method stores the value by type and may turn it into a hyperlink kept in
 * the global HyperlinkRegistry. readFromXml fills a cell from XML attributes, resolves
 * shared-string indexes and registers the cell with its row. The static workbook set by
 * setWorkbook is shared by every cell and is dereferenced without null checks by style,
 * shared-string and formula code.
 */
package unnamed;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ssf.IFont;
import org.apache.poi.xssf.model.XPOISheetID;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;
import org.apache.poi.xssf.usermodel.XPOIHyperLink;
import org.apache.poi.xssf.usermodel.XPOIInlineString;
import org.apache.poi.xssf.usermodel.XPOIRow;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOIStringItem;
import org.xmlpull.v1.XmlPullParserException;

public final class SheetCell implements FormulaCell {
    /**
     * One workbook for all instances; setWorkbook replaces it for every cell at once.
     */
    private static transient ExcelWorkbook workbook;
    /**
     * A single formatter shared by all cells; getDataFormatter returns it and getFormattedText
     * formats through it.
     */
    private static HSSFDataFormatter formatter = new HSSFDataFormatter();
    /**
     * Non-null marks the cell as a formula cell in readFromXml, which then forces type 2 and
     * parses the text.
     */
    private XPOICellFormula formula;
    /**
     * Created lazily in parseFormula or readFromXml from the static workbook and reused for later
     * parses.
     */
    private WorkbookAdapter formulaContext;
    private XPOIInlineString inlineString;
    private XPOIRow row;
    private boolean sharedString;
    /**
     * Tokens from the last successful parse; null before any parse or after a failed one.
     */
    private FormulaToken[] parsedFormula;
    /**
     * Key passed to workbook.getCachedObject to find the shared string item; -1 means the text
     * lives in value or the inline string.
     */
    private int itemIndex;
    private int errorCode;
    private int sharedIndex;
    /**
     * Index into XPOICellFormatsContainer; getStyle, setCellValue and the hyperlink styling read
     * the style through it.
     */
    private int styleIndex;
    // 0 numeric, 1 string, 2 formula, 3 blank, 4 boolean, 5 error
    private int cellType;
    /**
     * Raw cell text: the number, text, cached formula result or error text; for shared strings
     * read from XML it holds the string's index as digits.
     */
    private String value;
    /**
     * getColumnIndex reports one less than this field, so a stored 3 comes back as 2.
     */
    private int columnIndex;

    /**
     * Builds a blank cell in newRow, then copies the old cell's style and content into it; a null
     * oldCell leaves an empty, blank-styled cell.
     */
    public SheetCell(SheetCell oldCell, XPOIRow newRow, int rowIdx, int colIdx) {
        this(newRow, rowIdx, colIdx);
        CellStyleData copyStyle;
        if (oldCell != null && workbook != null) {
            copyStyle =
                    (CellStyleData) workbook.addStyle(XPOICellFormatsContainer.getCellStyle(oldCell.styleIndex));

            XPOICellFormatsContainer.getInstance().addCellStyle(copyStyle);
            styleIndex = copyStyle.getAlignment();
        }

        // Formula cells are re-entered with a leading "=" so setCellValue classifies them as
        // formulas again; for example, "SUM(A1:A2)" becomes "=SUM(A1:A2)" and gets type 2. Passing
        // true lets URL or e-mail text become a link again.
        String oldValue = oldCell != null ? oldCell.getText() : "";
        setCellValue(
                oldCell != null && oldCell.cellType == 2 ?
                        "=" + oldCell.getFormula() :
                        oldValue,
                true);
    }

    /**
     * Only attaches the row; type, value and style keep their field defaults until readFromXml
     * fills them in.
     */
    public SheetCell(XPOIStubObject row) {
        setRow(row);
    }

    /**
     * Starts as a blank cell (type 3, empty text) that inherits the row's style index.
     */
    public SheetCell(XPOIRow row, int rowNumber, int column) {
        setRow(row);
        cellType = 3;
        value = "";
        styleIndex = row.getStyleIndex();
        columnIndex = column;
        if (formula != null) {
            formula.setRow(rowNumber);
            formula.setColumn(columnIndex);
        }

        XPOISheet sheet = (XPOISheet) row.getParent();
        if (column > row.getCellCount()) {
            row.setOutlineLevel((short) column + 1);
        }
        if (sheet != null && column > sheet.getLastColumn()) {
            sheet.removeColumn((short) column + 1);
        }

        if (sheet != null && rowNumber > sheet.getColumnCount()) {
            sheet.clearRow((short) rowNumber + 1);
        }

        // The row is told about the cell last, after its column and style are set.
        this.row.addCell(this);
    }

    /**
     * Text without "E" is parsed by an English-locale number format, so grouping commas are
     * accepted: "1,234.5" gives 1234.5. Like any NumberFormat.parse, it reads only the leading
     * number. Text with "E" goes through Double.parseDouble, so "1.5E3" gives 1500. Either result
     * is passed through CellAddress.limitPrecision.
     */
    private static double parseNumber(String txt) {

        Number result;
        try {
            result =
                    txt.indexOf("E") == -1 ? DecimalFormat.getNumberInstance(Locale.ENGLISH)
                                                    .parse(txt) :
                    Double.valueOf(Double.parseDouble(txt));
        } catch (ParseException e) {
            // A ParseException is rethrown as NumberFormatException, so callers handle one
            // exception type for both paths.
            throw new NumberFormatException("For input string: " + txt);
        }
        return CellAddress.limitPrecision(result);
    }

    public static ExcelWorkbook getWorkbook2() {
        return workbook;
    }

    /**
     * Replaces every bracketed number such as "[2]" with the workbook base path followed by "[" +
     * the text the workbook returns for that index + "]". The pattern accepts only the digits 1 to
     * 9, so "[10]" is not matched. An empty "[]" makes parseInt throw, and that match is skipped.
     */
    private static String expandSheetRefs(String formula) {
        String source = formula;
        Matcher matcher =
                Pattern.compile("\\[[1-9]*\\]").matcher(source);
        // Matching runs over the unchanged source while formula is rewritten, so match positions
        // stay valid; replaceAll swaps every occurrence of that index in one pass.
        while (matcher.find()) {
            String id =
                    source.substring(matcher.start() + 1, matcher.end() - 1);
            try {
                Integer sheetIndex = Integer.parseInt(id);
                String sheetName = workbook.getPendingText(sheetIndex);
                formula =
                        formula.replaceAll("\\[" + sheetIndex + "\\]", workbook.getBasePath() +
                                                                       "[" +
                                                                       sheetName +
                                                                       "]");
            } catch (NumberFormatException nfe) {

            }

        }
        return formula;
    }

    // Turns e-mail addresses and URLs entered into the cell into hyperlinks.
    private XPOIHyperLink createHyperlink(String textValue) {

        // Creates a link only when the text is an e-mail address or a URL and returns null
        // otherwise. An e-mail address gets a "mailto:" prefix. The cell then gets a copy of its
        // style with font 0 recoloured and underlined, a relationship in the sheet part, and an
        // entry in the registry.
        boolean shouldCreateNewLink = true;
        XPOIHyperLink link = (XPOIHyperLink) getEvaluationContext();
        new LinkUtils();
        if (!(LinkUtils.isEmail(textValue) || LinkUtils.isUrl(textValue))) {
            link = null;
            shouldCreateNewLink = false;
        }

        String linkString = "";

        if (LinkUtils.isEmail(textValue)) {
            linkString = "mailto:" + textValue;
            link = new XPOIHyperLink(linkString, 3);

        } else if (LinkUtils.isUrl(textValue)) {
            linkString = textValue;
            link = new XPOIHyperLink(linkString, 1);
        } else {
            link = null;
        }


        // The sheet id is set before registration, because getEvaluationContext matches links to
        // cells by sheet id.
        if (link != null) {
            if (row != null && row.getParent() != null &&
                row.getParent() instanceof XPOISheet) {
                link.setSheetID(((XPOISheet) row.getParent()).getSheetId().getId());
            }
            if (shouldCreateNewLink) {
                // The style is copied rather than edited, so other cells sharing the old style
                // index are unaffected; applyStyle appends the copy and repoints this cell to it.
                CellStyleData copyStyle =
                        new CellStyleData((CellStyleData) XPOICellFormatsContainer.getCellStyle(styleIndex));
                XPOIFontsContainer.getInstance();
                XPOIFont font =
                        XPOIFontsContainer.getFont((short) 0);
                XPOIFont linkFont = new XPOIFont(font);
                linkFont.setColor(new XPOIColor((short) 255, (short) 0, (short) 0, (short) 255));
                linkFont.setUnderline(true);
                copyStyle.setFont((IFont) linkFont);
                applyStyle(copyStyle);
            }

            if (link != null) {
                String urlString = linkString;
                if (linkString.toLowerCase().startsWith("www.")) {
                    urlString = "http://" + linkString;
                }
                // The link spans exactly this cell, which is the case the first pass in
                // getEvaluationContext looks for.
                link.setStartCol(this.columnIndex);
                link.setEndCol(this.columnIndex);
                int linkRow = row.getRowNumber();
                link.setStartRow(linkRow);
                link.setEndRow(linkRow);
                link.setLabel(linkString);
                link.setLink(urlString);
                if (row != null && row.getParent() != null &&
                    row.getParent() instanceof XPOISheet) {
                    XPOISheetID id =
                        ((XPOISheet) row.getParent()).getSheetId();
                    if (workbook != null && id != null) {
                        // Registers the address as a hyperlink relationship of the sheet's part
                        // and stores the returned relationship id on the link.
                        String linkTarget = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
                        // The link's title is used as the relationship target.
                        String linkId = addRelationship(id.getId(), linkTarget, link.getTitle());
                        link.setId(linkId);

                    }


                }


                // Registered even when no relationship was written, for example when the workbook
                // is null or the sheet has no id.
                HyperlinkRegistry.getInstance().addLink(link);

            }
        }
        return link;
    }

    /**
     * The new index is the style count read before adding, so it points at the entry appended
     * next. With 7 styles, the cell gets index 7 and the copy becomes entry 7. Reading the count
     * after adding would be off by one.
     */
    private void applyStyle(CellStyle cs) {
        XPOICellFormatsContainer.getInstance();
        this.styleIndex = XPOICellFormatsContainer.getCellStyleCount();
        XPOICellFormatsContainer.getInstance().addCellStyle((CellStyleData) cs);
    }

    /**
     * Adds an external relationship to the relationships of the sheet part with the id, saved at
     * once: the part found by id is read anew on every lookup, the sheet writer's among them.
     */
    private static String addRelationship(String sheetPartId, String type, String target) {
        DocumentOutput relationships = workbook.getOfficeDocument().findRelationshipById(sheetPartId)
                .getRelationships();
        String id = relationships.createRelationship(type, target, true).getId();
        try {
            // A failed save is only logged; the relationship id is still returned and used by the
            // caller.
            PackageUtil.saveRelationships(relationships);
        } catch (IOException e) {
            AppLog.logException(e);
        }
        return id;
    }

    public static void setWorkbook(ExcelWorkbook workbook) {
        SheetCell.workbook = workbook;
    }

    /**
     * Classifies typed text into a type code and value, then stores it through setValueInternal.
     * Null input is logged and changes nothing. The checks run in this order: date, percentage,
     * text format, formula, number, error, text.
     */
    private void setCellValue(String textString, boolean updateHyperlink) {
        String originalString;
        String numberString;
        if (textString == null) {
            AppLog.errorMessage("HSSFCell.setCellValue: input argument equals null!");
        } else {
            originalString = CellAddress.normalizeDecimalPoint(textString).trim();
            numberString = textString.trim();
            if (value == null) {
                value = "";
            }
            String cellFormat = "General";
            CellStyle cs = XPOICellFormatsContainer.getCellStyle(styleIndex);
            if (cs != null) {
                cellFormat = cs.getFormat();
            }
            // Applies only when the style's format is a date format. Text that parses as a
            // date-time is stored as its serial number with type 0, and the method returns early.
            // Text that does not parse falls through to the other checks.
            if (!originalString.equals("") &&
                HSSFDateUtil.isADateFormat(60, cellFormat)) {
                try {
                    double date =
                        ExcelFormats.parseDateTime(originalString, false);
                    cellType = 0;
                    setValueInternal(String.valueOf(date), updateHyperlink);

                    return;
                } catch (Exception e) {
                }
            }
            // A trailing percent sign is turned into a fraction before the numeric check: "12.5%"
            // gives 12.5 / 100 = 0.125, stored as "0.125". This parse uses the default locale,
            // unlike parseNumber. If it fails, the stack trace is printed and the text continues
            // with the "%" still on it.
            if (originalString.endsWith("%")) {
                try {
                    String doubleString =
                        originalString.substring(0, originalString.length() -
                                                    1);
                    double doubleVal =
                        CellAddress.limitPrecision(doubleString.indexOf("E") == -1 ?
                                                       DecimalFormat.getNumberInstance(Locale.getDefault()).parse(doubleString) :
                                                       Double.valueOf(Double.parseDouble(doubleString)));
                    doubleVal /= 100.0;
                    originalString = "" + doubleVal;

                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            // A text ("@") format keeps non-empty input as text, unless the input starts with "=".
            if (cellFormat.equals("@") && numberString.length() > 0 &&
                !numberString.startsWith("=")) {

                cellType = 1;

            } else if (numberString != null &&
                       numberString.startsWith("=") &&
                       !originalString.equals("=")) {

                // A lone "=" is not a formula; it ends up as text.
                cellType = 2;

            } else if (CellAddress.isNumeric(originalString)) {
                cellType = 0;

            } else if (numberString != null &&
                       numberString.equals("#ERROR")) {
                cellType = 5;

            } else {
                // Plain text keeps the caller's untrimmed, unnormalized string, while the other
                // types use the trimmed form.
                cellType = 1;
                originalString = textString;
            }


            setValueInternal(originalString, updateHyperlink);
        }
    }

    /**
     * Parses the text returned by getFormula, which is the raw value when there is no formula
     * object.
     */
    private void parseFormula() {

        try {
            if(formulaContext == null){
                formulaContext = WorkbookAdapter.forWorkbook(workbook);
            }
            parsedFormula =
                    FormulaParser.parse(getFormula(), formulaContext);
        } catch (Throwable th) {
            // a formula that does not parse keeps no tokens (not those of the one it replaced)
            parsedFormula = null;
        }

    }

    /**
     * Falls back to row 1 when the cell has no row.
     */
    @Override
    public final int getRowIndex() {
        XPOIRow row = this.row;
        if (row != null) {
            return row.getRowNumber();
        } else {
            return 1;
        }
    }

    @Override
    public final CellStyle getStyle() {
        return XPOICellFormatsContainer.getCellStyle(styleIndex);
    }

    /**
     * Finds this cell's hyperlink with two passes over the registry and returns null when none
     * matches. The first pass needs all four bounds (read through getKey, getWidth, getId and
     * getCount) to equal this cell's column and row, and the sheet id to match. The second builds
     * a CellRange from the same four values and accepts any link on this sheet whose range
     * contains the cell. For example, a link spanning rows 2 to 4 in column 3 fails the first pass
     * for the cell at row 3, column 3, but the second pass finds it. The cell must have a row.
     */
    @Override
    public final Hyperlink getEvaluationContext() {

        Hyperlink link;
        Collection links = HyperlinkRegistry.getInstance().links;

        XPOISheet sheet = (XPOISheet) row.getParent();
        int rowInt = row.getRowNumber();

        // Prefer a link bound to exactly this cell, then one whose range covers it.
        Iterator iter = links.iterator();
        while (iter.hasNext()) {
            link = (Hyperlink) iter.next();
            if (link != null && link.getKey() == this.columnIndex &&
                link.getWidth() == this.columnIndex &&
                link.getId() == rowInt && link.getCount() == rowInt &&
                ((XPOIHyperLink) link).getSheetID().equals(sheet.getSheetId().getId())) {

                return link;
            }
        }
        iter = links.iterator();
        while (iter.hasNext()) {
            link = (Hyperlink) iter.next();
            if (link != null && ((XPOIHyperLink) link).getSheetID() != null) {
                if (sheet != null && sheet.getSheetId() != null) {
                    if (((XPOIHyperLink) link).getSheetID().equals(sheet.getSheetId().getId())) {

                        CellRange cellRange =
                            new CellRange(link.getId(), link.getKey(),
                                                   link.getCount(),
                                                   link.getWidth(),
                                                   sheet.getWorkbook().indexOfSheet(sheet));
                        if (cellRange.containsCell(rowInt, this.columnIndex)) {
                            return link;
                        }


                    }
                }
            }
        }
        return null;

    }

    /**
     * Returns the row's parent cast to XPOISheet; getFormula and getFormulaString use it to find
     * the sheet's index in its workbook.
     */
    @Override
    public final SheetData getWorkbook() {
        return (XPOISheet) row.getParent();

    }

    /**
     * An inline string takes precedence over the shared item; the result is null when neither
     * exists.
     */
    public final RichTextContainer getRichText() {
        if (inlineString != null) {
            return inlineString;
        } else {
            return getStringItem();
        }
    }

    public final XPOICellFormula getFormula2() {
        return formula;
    }

    /**
     * Asks the formula object for its text using this sheet's index. It falls back to the raw
     * value when there is no formula or when the formula yields null.
     */
    public final String getFormulaString() {
        String generatedFormula = value;
        if (formula != null) {
            getRowIndex();
            generatedFormula =
                    formula.getFormula(getWorkbook().getWorkbook().indexOfSheet(getWorkbook()));
            if (generatedFormula == null) {
                AppLog.infoWithTag("XPOICell",
                                                      "!.!.! stringFormula is null");

                generatedFormula = value;

            }
        }


        return generatedFormula;

    }

    /**
     * Builds a cell reference from row i and this cell's stored column.
     */
    public final String formatValue(int i) {

        return CellAddress.toCellReference(i, columnIndex);
    }

    /**
     * Blank cells give null. Other cells convert their numeric value as a serial date in the 1900
     * date system, so text and error cells throw from getDoubleValue.
     */
    @Override
    public final Date getDateValue() {
        if (cellType == 3) {
            return null;
        } else {
            return HSSFDateUtil.getJavaDate(getDoubleValue(), false);
        }
    }

    @Override
    public final HSSFDataFormatter getDataFormatter() {
        return formatter;
    }

    public final XPOIInlineString getInlineString() {
        return inlineString;
    }

    /**
     * Any failure in the lookup, such as a missing workbook or a wrong item type, is swallowed and
     * gives null.
     */
    public final XPOIStringItem getStringItem() {
        XPOIStringItem si = null;
        if (itemIndex != -1) {
            try {
                Integer idx = itemIndex;
                si = (XPOIStringItem) workbook.getCachedObject(idx);
            } catch (Exception e) {
            }
        }
        return si;
    }

    @Override
    public final short getFormatIndex() {

        return 0;
    }

    /**
     * Switches only the type code; the stored value stays as it was.
     */
    @Override
    public final void resetValue() {
        cellType = 2;

    }

    /**
     * Stores the code and also its error text as the value, so getText and readFromXml's error
     * matching see the same error.
     */
    @Override
    public final void setByteValue(byte errorCode) {
        cellType = 5;
        this.errorCode = errorCode;
        value = ErrorCodes.getErrorText(errorCode);
    }

    /**
     * The number goes back through the text path. 0.5 becomes its localized string, is
     * reclassified by setCellValue and is checked for hyperlinks like typed input.
     */
    @Override
    public final void setNumberValue(double value) {
        setCellValue(CellAddress.localizeDecimal(Double.toString(value)),
                     true);

    }

    /**
     * The argument is stored as the style index.
     */
    @Override
    public final void setIntValue(int cellTypeCode) {
        styleIndex = cellTypeCode;

    }

    /**
     * Copies the source cell's hyperlink onto this cell; a null source does nothing. If the source
     * has no link, setBooleanValue(false) removes this cell's own link and the method returns.
     */
    @Override
    public final void copyFrom(FormulaCell sourceCell,
                                  boolean copySharedLink) {
        if (sourceCell != null) {
            XPOIHyperLink sourceLink =
                (XPOIHyperLink) sourceCell.getEvaluationContext();
            if (sourceLink == null) {
                this.setBooleanValue(false);
                return;
            }
            XPOIHyperLink copyLink;
            // Sharing reuses the source's link object, so moving its bounds below moves that link
            // onto this cell. Otherwise a new link is built from the source's title and height.
            if (copySharedLink) {
                copyLink = sourceLink;
            } else {
                copyLink =
                        new XPOIHyperLink(sourceLink.getTitle(), sourceLink.getHeight());
            }


            copyLink.setStartRow(this.getRowIndex());
            copyLink.setEndRow(this.getRowIndex());
            copyLink.setStartCol(columnIndex);
            copyLink.setEndCol(columnIndex);
            copyLink.setLabel(sourceLink.getLabel());
            copyLink.setLocation(sourceLink.getLocation());
            copyLink.setLink(sourceLink.getTitle());


            if (row != null && row.getParent() != null &&
                row.getParent() instanceof XPOISheet) {
                XPOISheetID id =
                    ((XPOISheet) row.getParent()).getSheetId();
                if (workbook != null && id != null) {
                    String linkTarget = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
                    String linkId = addRelationship(id.getId(), linkTarget, copyLink.getTitle());
                    copyLink.setId(linkId);
                    copyLink.setSheetID(id.getId());

                }


            }

            // The copy is registered after its relationship id and sheet id are set.
            HyperlinkRegistry.getInstance().addLink(copyLink);
        }


    }

    /**
     * Parses at once, so the tokens always belong to the formula just set.
     */
    public final void setFormula(XPOICellFormula f) {
        formula = f;
        parseFormula();
    }

    /**
     * Uses the same classification as typed input, so "=A1" becomes a formula and "42" a number.
     */
    @Override
    public final void setStringValue(String value) {
        setCellValue(value, true);

    }

    /**
     * Treats newFormula as a link address. When it is an e-mail address or URL, the new link's
     * label is replaced by value.
     */
    @Override
    public final void replaceInFormula(String value,
                                        String newFormula) {

        XPOIHyperLink link = createHyperlink(newFormula);
        if (link != null) {
            link.setLabel(value);
        }
    }

    /**
     * The link is created from the text before the value is stored, for every type, including
     * formulas.
     */
    public final void setValueInternal(String value,
                                          boolean updateHyperlink) {
        if (updateHyperlink) {
            createHyperlink(value);
        }

        switch (cellType) {
        case 0:
            this.value = CellAddress.normalizeDecimalPoint(value);
            break;
        case 1:
            if (inlineString != null) {
                this.inlineString.setText(value);
            } else {
                this.value = value;
                // Setting itemIndex to -1 stops getText and getRichText from reading a stale
                // shared string.
                itemIndex = -1;
            }
            break;
        case 2:
            // A formula object is created only for the first formula in the cell. The check for
            // volatile functions (now, today, rand) runs only at that point, so a formula that
            // replaces another does not reset the recalculation flag.
            if (formula == null) {
                formula =
                        new XPOICellFormula(workbook, (XPOISheet) row.getParent());
                if (value != null &&
                    (value.toLowerCase().contains("now(") ||
                     value.toLowerCase().contains("today(") ||
                     value.toLowerCase().contains("rand("))) {
                    formula.setCalculateCell(true);

                }
            }

            formula.setStringFormula(value);
            formula.setRow(this.getRowIndex());
            formula.setColumn(columnIndex);

            // The parse needs the row and column set just above, because getFormula reads the
            // formula with this sheet's index.
            parseFormula();

            // The stored formula text is rebuilt from the parsed tokens, so it ends up in the
            // parser's normalized form; text that does not parse is kept as typed.
            if (parsedFormula != null) {
                formula.setStringFormula(PathOps.toFormulaString(WorkbookAdapter.forWorkbook(workbook),
                                                                      parsedFormula));
            }


            break;
        case 3:
            if (this.value != null) {
                this.value = value;
            } else {
                this.value = "";
            }
            break;
        case 4:
            if (value != null) {
                if (value.equals("1") || this.value.equals("TRUE")) {
                    this.value = "TRUE";
                } else {
                    this.value = "FALSE";
                }
            } else {
                this.value = "";
            }
            break;
        case 5:
            if (value != null) {
                this.value = value;
            } else {
                this.value = "";
            }
            break;
        default:
            this.value = "";
        }

    }

    /**
     * Anything other than an XPOIRow fails the cast with a ClassCastException.
     */
    public final void setRow(XPOIStubObject o) {
        this.row = (XPOIRow) o;

    }

    public final void setInlineString(XPOIInlineString string) {
        this.inlineString = string;

    }

    public final boolean isSharedString() {
        return sharedString;
    }

    /**
     * Reads the tokens under the cell's own lock; the result is null when no parse has succeeded.
     */
    public final FormulaToken[] getParsedFormula() {

        synchronized (this) {
            return parsedFormula;
        }
    }

    @Override
    public final byte getByteValue() {
        return (byte) errorCode;
    }

    /**
     * Numeric cells parse their text, and empty text gives 0.0. Formula cells parse their cached
     * result and throw when it is empty. Blank cells give 0.0, and boolean cells give 1.0 only for
     * true. Text and error cells throw.
     */
    @Override
    public final double getDoubleValue() {
        double value = 0.0;
        switch (cellType) {
        case 0:
            if (this.value != null && !this.value.equals("")) {

                value = parseNumber(this.value);
            }

            break;
        case 2:
            if (this.value == null || this.value.equals(""))
                throw new IllegalStateException("Cannot get a NumericCellValue");

            value = parseNumber(this.value);


            break;
        case 3:
            break;

        case 4:
            if (this.value != null && !this.value.equals("")) {
                if (isBooleanValue())
                    value = 1.0;

            }
            break;
        default:
            throw new IllegalStateException("Cannot get a NumericCellValue from a cell with type " + cellType);
        }
        return value;
    }

    /**
     * Returns the zero-based row number. It gives 0 without a row, and a row number of 0 is
     * clamped from -1 to 0.
     */
    @Override
    public final int getIntValue() {
        int result = 0;


        int row2 = 0;
        if (row != null) {
            row2 = row.getRowNumber() - 1;
        }
        result = row2;

        return result >= 0 ? result : 0;
    }

    /**
     * Unlike getFormulaString, a null from the formula object is returned as is. Array formulas
     * also have bracketed sheet indexes expanded by expandSheetRefs.
     */
    @Override
    public final String getFormula() {

        String generatedFormula = value;

        if (formula != null) {
            getRowIndex();
            generatedFormula =
                    formula.getFormula(getWorkbook().getWorkbook().indexOfSheet(getWorkbook()));
            if (XPOICellFormula.isArrayFormula(generatedFormula))
                generatedFormula =
                        expandSheetRefs(generatedFormula);
        }
        return generatedFormula;
    }

    /**
     * Applies to text and blank cells whose value still holds a shared-string number. Non-numeric
     * text makes parseInt throw NumberFormatException. The resolved key goes into itemIndex, so
     * later calls skip the lookup.
     */
    public final void loadSharedString() {
        if (itemIndex == -1 &&
            (cellType == 1 || cellType == 3)) {
            if (value != null) {
                int sharedIndex = Integer.parseInt(value);
                itemIndex = workbook.getSheetIndex(sharedIndex);
            }
        }
    }

    /**
     * Sets the style index, then empties the run list of the inline string, or else of the shared
     * item, so the text keeps no per-run formatting.
     */
    @Override
    public final void setCellType(int cellStyleId) {

        this.styleIndex = cellStyleId;
        XPOIStringItem si = getStringItem();
        XPOIInlineString iString = this.inlineString;
        if (si != null || iString != null) {
            List runs = null;
            if (iString != null) {
                runs = iString.getRuns();
            } else {
                runs = si.getRuns();
            }

            if (runs != null) {
                runs.clear();
            }
        }

    }

    /**
     * Hyperlink detection is off here. Text without a leading "=" is stored as a number or text,
     * not as a formula.
     */
    @Override
    public final void setFormula(String formula) {
        setCellValue(formula, false);
    }

    /**
     * The rewrite starts from getFormula, which is the raw value when there is no formula object.
     * The result is stored only when a formula object exists.
     */
    @Override
    public final void replaceSheetRef(String oldName,
                                       String newName) {

        String resultString =
            FormulaUtil.replaceSheetName(oldName, newName,
                                                   getFormula());
        if (formula != null) {
            formula.setStringFormula(resultString);
        }
    }


    /**
     * Order matters: attributes are read first, then the type, error code and shared-string index,
     * then the formula position and parse, and finally registration with the row.
     */
    public final void readFromXml(XPOIStubObject dataObject) {
        if(formulaContext == null){
           formulaContext = WorkbookAdapter.forWorkbook(workbook);
        }
        String cellValue = dataObject.getAttribute("text");
        if (cellValue != null)
            this.value = StringUtil.unescape(cellValue);
        String cellRef = dataObject.getAttribute("r");
        if (cellRef != null)
            columnIndex = CellAddress.columnToNumber(cellRef);
        String attrValue = dataObject.getAttribute("s");
        if (attrValue != null)
            styleIndex = Integer.parseInt(attrValue);

        attrValue = dataObject.getAttribute("t");
        // Without a "t" attribute, the type comes from the content: number text gives 0, other
        // non-empty text gives 1 and empty text gives 3. A formula with no text starts at 0 and is
        // switched to 2 below.
        if (attrValue == null) {
            if (inlineString != null &&
                inlineString.getText() != null) {
                String iString = inlineString.getText();

                if (CellTypeChecker.isNumber(iString, Locale.ENGLISH))

                    this.cellType = 0;
                else if (!"".equals(iString))

                    this.cellType = 1;
                else
                    this.cellType = 3;
            } else if (this.value != null) {
                if (CellTypeChecker.isNumber(this.value, Locale.ENGLISH))

                    this.cellType = 0;
                else if (!"".equals(this.value))

                    this.cellType = 1;
                else

                    this.cellType = 3;
            } else if (formula != null) {

                this.cellType = 0;
            } else {

                this.cellType = 3;
            }
        } else if (attrValue.equals("b"))

            this.cellType = 4;
        else if (attrValue.equals("e"))

            this.cellType = 5;
        else if (attrValue.equals("inlineStr")) {

            this.cellType = 1;
        } else if (attrValue.equals("n"))

            this.cellType = 0;
        else if (attrValue.equals("s")) {
            this.sharedString = true;

            this.cellType = 1;
        } else if (attrValue.equals("str"))

            this.cellType = 2;
        else {
            // An unknown "t" value is logged, and the exception stops the read before the cell is
            // added to its row.
            AppLog.errorMessage("XPOICell.setCellType() = I have no idea what type that is!");

            throw new RuntimeException("I have no idea what type that is!");
        }

        if (attrValue == null && formula != null)
            this.cellType = 2;


        // When the value equals a known error text, the matching code is recorded whatever the "t"
        // attribute says.
        ArrayList allErrorCodes = ErrorCodes.getErrorTexts();
        String errString;
        if (this.value != null) {


            for (Object allErrorCode : allErrorCodes) {
                errString = (String) allErrorCode;
                if (this.value.equals(errString))
                    this.errorCode = ErrorCodes.getErrorCode(this.value);


            }
        }

        // For shared and inline strings, the value is the string's index; non-numeric text throws
        // NumberFormatException.
        if ("inlineStr".equals(attrValue) || "s".equals(attrValue)) {
            if (this.value != null) {
                this.sharedIndex = Integer.parseInt(this.value);
                itemIndex = workbook.getSheetIndex(sharedIndex);
            }
        }
        // The formula's position comes from the "r" reference, so the stored column and the
        // formula's column agree.
        if (formula != null) {
            formula.setColumn(CellAddress.columnToNumber(cellRef));
            formula.setRow(CellAddress.rowNumber(cellRef));
        }
        if (formula != null) {
            if (FormulaTask.needsTracking(this.getFormula())) {
                FormulaTask.getInstance();
                FormulaTask.add(this);
            }
            parseFormula();
        }

        // A cell is only registered with its row when it carries a style, text or a formula (one
        // saved without its result has no text yet).
        CellStyleData cellStyle = XPOICellFormatsContainer.getCellStyle(styleIndex);
        // Any non-zero style index or any formula is enough; otherwise the style's border, fill
        // and font ids and the text decide.
        boolean mustAddCell = styleIndex > 0 || formula != null;
        if (!mustAddCell)
            if (cellStyle != null &&
                (cellStyle.getBorderId() != 0 || cellStyle.getFillId() != 0 ||
                 cellStyle.getFontId() != 0 || !getText().equals("")))
                mustAddCell = true;


        if (mustAddCell)
            row.addCell(this);

    }

    /**
     * Always removes this cell's link from the registry. When b is true, the cell also gets a new
     * style entry: a copy of its style with font 0 in a different colour.
     */
    @Override
    public final void setBooleanValue(boolean b) {
        Hyperlink link = getEvaluationContext();
        HyperlinkRegistry.getInstance();
        HyperlinkRegistry.removeLink(link);
        if (b) {
            CellStyleData copyStyle =
                    new CellStyleData((CellStyleData) XPOICellFormatsContainer.getCellStyle(styleIndex));
            XPOIFontsContainer.getInstance();
            XPOIFont font = XPOIFontsContainer.getFont((short) 0);
            XPOIFont linkFont = new XPOIFont(font);
            linkFont.setColor(new XPOIColor((short) 255, (short) 0, (short) 0, (short) 0));

            copyStyle.setFont((IFont) linkFont);
            applyStyle(copyStyle);
        }
    }


    /**
     * Blank cells give false. Formula cells give true for a cached "1" or "TRUE" and false for "0"
     * or "FALSE", ignoring case; any other result throws. Boolean cells give true only for "1" or
     * "TRUE". Other types throw.
     */
    @Override
    public final boolean isBooleanValue() {
        boolean result = false;
        switch (cellType) {
        case 3:

            break;
        case 2:
            if (value == null || (!value.equals("1") && !value.equalsIgnoreCase("TRUE"))) {
                if (value == null || (!value.equals("0") && !value.equalsIgnoreCase("FALSE")))
                    throw new IllegalStateException("Cannot get a BooleanCellValue");

                result = false;
            } else
                result = true;


            break;

        case 4:
            if (value == null || (!value.equals("1") && !value.equalsIgnoreCase("TRUE")))

                result = false;
            else
                result = true;

            break;

        default:
            throw new IllegalStateException("Cannot get a BooleanCellValue");
        }
        return result;
    }

    @Override
    public final int getErrorCode() {

        return columnIndex;
    }

    /**
     * Numeric cells return the raw value, which can be null. Text cells prefer the inline string,
     * then the shared item, then the raw value. Formula cells return the cached result unescaped.
     * Boolean cells accept only "1" or an upper-case "TRUE" as true.
     */
    @Override
    public final String getText() {
        String returnString = "";
        switch (cellType) {
        case 0:
            returnString = value;
            break;
        case 1:
            if (inlineString != null) {
                returnString = inlineString.getText();
            } else if (getStringItem() != null) {

                XPOIStringItem item = getStringItem();
                returnString = item != null ? item.getText() : "";
            } else {

                returnString = value;
            }
            break;
        case 2:
            returnString =
                    value != null ? StringUtil.unescape(value) : "";

            break;
        case 3:
            returnString = value != null ? value : "";
            break;

        case 4:
            if (value != null)
                if (value.equals("1") || value.equals("TRUE"))
                    returnString = "TRUE";
                else
                    returnString = "FALSE";
            else
                returnString = "";
            break;

        case 5:
            returnString = value != null ? value : "";
            break;
        default:
            returnString = "";
        }
        return returnString;
    }

    public final void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Treats text as a number-format code. A code already in the registry keeps its id; for
     * example, "0.00" registered as id 2 reuses 2. An unknown code takes the next free id. The
     * cell's current style is copied into the workbook, given that format id, and applied through
     * setCellType, which also clears the text's runs.
     */
    @Override
    public final void setText(String text) {
        HashMap formats = NumberFormatRegistry.getFormats();
        int numfmtId = NumberFormatRegistry.nextFormatId();
        String value;
        for (Object entryObj : formats.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;

            value = (String) entry.getValue();
            if (value.equals(text)) {
                numfmtId = (Integer) entry.getKey();
                break;
            }
        }
        CellStyleData oldCellStyle = XPOICellFormatsContainer.getCellStyle(styleIndex);
        CellStyle style = workbook.addStyle(oldCellStyle);
        NumberFormatRegistry.putFormat(numfmtId, text);

        ((CellStyleData) style).setNumFmtId(numfmtId);
        setCellType(workbook.indexOfStyle(style));

    }

    /**
     * Only a null value counts as blank; an empty string does not.
     */
    @Override
    public final boolean isBlank() {
        return value == null;

    }

    @Override
    public final int getColumnIndex() {

        return columnIndex - 1;
    }

    /**
     * The won sign U+20A9 in the formatted text is swapped for the fullwidth won sign U+FFE6.
     */
    @Override
    public final String getFormattedText() {
        String repaired =
                formatter.formatCell(this).replace("\u20A9",
                                                "\uFFE6");
        return repaired;
    }

    @Override
    public final int getLastRow() {

        return cellType;
    }

    /**
     * Derives a type code from the value alone, using the same codes as cellType. Null gives 3.
     * Number text gives 0, or 4 when the cell is boolean. Known error text gives 5, "TRUE" or
     * "FALSE" in any case gives 4, and anything else gives 1.
     */
    @Override
    public final int getSheetIndex() {
        int sheetIndex = 4;
        if (value == null) {
            sheetIndex = 3;
        } else if (CellTypeChecker.isNumber(value, Locale.ENGLISH))

            sheetIndex = cellType == 4 ? 4 : 0;
        else if (ErrorCodes.getErrorCode(value) != -1)

            sheetIndex = 5;
        else if (value.equalsIgnoreCase("TRUE") ||
                 value.equalsIgnoreCase("FALSE"))

            sheetIndex = 4;
        else

            sheetIndex = 1;

        return sheetIndex;
    }

    @Override
    public final int getCachedType() {

        return styleIndex;
    }

    public final int getStyleId() {
        return styleIndex;
    }

    /**
     * Returns the row's style index, or 0 when the cell has no row.
     */
    public final int getRowNumber() {
        return row != null && row instanceof XPOIRow ?
                row.getStyleIndex() :
                0;
    }

    public final int getSharedIndex() {
        return sharedIndex;
    }
}

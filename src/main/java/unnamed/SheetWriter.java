/*
 * Turns one sheet model into the XML of a SpreadsheetML worksheet or chartsheet part and writes
 * the bytes straight to the caller's stream. write and writeWorksheet are the entry points.
 * writeWorksheet writes the root element and its header sections inline, and in between calls the
 * private static helpers for columns, sorted row data, merged ranges, hyperlinks, drawing and
 * table parts. Optional sections go through the inherited writeItems, and only when the context's
 * sheet formats report them. Before RowXmlWriter writes the rows, RowComparator puts them in
 * order, and once a worksheet is written its relationships are saved through PackageUtil.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAutoFilter;
import org.apache.poi.xssf.usermodel.XPOIHyperLink;
import org.apache.poi.xssf.usermodel.XPOIRow;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOISheetView;
import org.apache.poi.xssf.usermodel.XPOITabcolor;
import org.apache.poi.xssf.usermodel.XPOIViewPane;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The context that writeWorksheet reads is inherited from BaseXmlWriter, as is writeItems.
 */
public final class SheetWriter extends BaseXmlWriter {

    public SheetWriter(ExcelWorkbook book) {
        super(book);
    }

    /**
     * Writes a tableParts element with one tablePart for each relationship id from getTableIds,
     * and the count attribute is the set size. A null set writes nothing, while an empty set still
     * writes an element with count="0". This helper catches and logs its own IOException through
     * AppLog, so the extLst section and the closing tag are still attempted afterwards.
     */
    private static void writeTableParts(OutputStream os, XPOISheet sheet) {
        try {
            final HashSet tableParts = sheet.getTableIds();

            if (tableParts != null) {
                os.write("<".getBytes());
                os.write("tableParts".getBytes());
                os.write(" ".getBytes());
                os.write("count".getBytes());
                os.write("=".getBytes());
                os.write("\"".getBytes());
                os.write(("" + tableParts.size()).getBytes());
                os.write("\"".getBytes());
                os.write(">".getBytes());

                // HashSet iteration order is unspecified, so the order of tablePart children can
                // vary from run to run.
                Iterator iterator = tableParts.iterator();
                while (iterator.hasNext()) {
                    String rId = (String) iterator.next();
                    os.write("<".getBytes());
                    os.write("tablePart".getBytes());
                    os.write(" ".getBytes());
                    os.write("r".getBytes());
                    os.write(":".getBytes());
                    os.write("id".getBytes());
                    os.write("=".getBytes());
                    os.write("\"".getBytes());
                    os.write(rId.getBytes());
                    os.write("\"".getBytes());
                    os.write("/>".getBytes());
                }
                os.write("</".getBytes());
                os.write("tableParts".getBytes());
                os.write(">".getBytes());
            }
        } catch (IOException e) {
            AppLog.logException(e);
        }
    }

    /**
     * Builds the whole cols element in memory and writes it in one call. A null or empty range
     * list writes nothing at all, not even an empty cols element.
     */
    private static void writeCols(XPOISheet sheet, OutputStream os) throws IOException {
        StringBuilder colBuilder = new StringBuilder();
        // Ranges are written in list order; they are not sorted or merged here.
        List colList = sheet.getColumnRanges();
        if (colList == null || colList.size() == 0) {
            return;
        }
        colBuilder.append("<").append("cols").append(">");
        Iterator iterator = colList.iterator();
        while (iterator.hasNext()) {
            XPOISheet$ColumnRange colRange = (XPOISheet$ColumnRange) iterator.next();
            String styleStr = "";
            // The style string carries its own leading and trailing spaces so it can sit directly
            // after customWidth.
            if (colRange.hasStyleID()) {
                styleStr = " style=\"" + colRange.getStyleID() + "\" ";
            }
            colBuilder.append("<").append("col").append(" ");
            // -1 means the outline level is unset; any other value is written, 0 included.
            if (-1 != colRange.getOutlineLevelCol()) {
                colBuilder.append("outlineLevel").append("=").append("\"")
                        .append(colRange.getOutlineLevelCol()).append("\"").append(" ");
            }
            // Ranges hold zero-based columns but the XML is one-based. A range with start 0 and
            // end 2 is written as min="1" max="3". customWidth is always "1".
            colBuilder.append("min").append("=")
                    .append("\"").append(colRange.getStartCol() + 1).append("\"").append(" ")
                    .append("max").append("=")
                    .append("\"").append(colRange.getEndCol() + 1).append("\"").append(" ")
                    .append("width").append("=")
                    .append("\"").append(colRange.getColWidth()).append("\"").append(" ")
                    .append("customWidth=")
                    .append("\"").append("1").append("\"").append(styleStr).append(" ");

            // A null Boolean leaves hidden out; TRUE gives hidden="1" and FALSE gives hidden="0".
            if (colRange.getHidden() != null) {
                colBuilder.append("hidden").append("=").append("\"")
                        .append(colRange.getHidden()
                                .booleanValue() ? 1 : 0)
                        .append("\"");
            }
            colBuilder.append(" ").append("/>");
        }
        colBuilder.append("</").append("cols").append(">");
        os.write(colBuilder.toString().getBytes());
    }

    /**
     * Writes sheetData holding every row the sheet returns, sorted by index first. An empty row
     * list still produces the empty sheetData element.
     */
    private void writeSheetData(XPOISheet sheet, OutputStream os) throws IOException {
        String sheetDataStart = "<sheetData>";
        os.write(sheetDataStart.getBytes());
        // One RowXmlWriter serves all rows of this sheet.
        RowXmlWriter rowXmlWriter = new RowXmlWriter();
        List rowList = sheet.getRows();
        // Collections.sort reorders the list returned by getRows in place. A null element makes
        // RowComparator throw IllegalArgumentException. That is not an IOException, so it escapes
        // writeWorksheet's catch.
        Collections.sort(rowList, new RowComparator(this));
        Iterator iterator = rowList.iterator();
        while (iterator.hasNext()) {
            Row row = (Row) iterator.next();
            rowXmlWriter.write(row, os);
        }
        String sheetDataEnd = "</sheetData>";
        os.write(sheetDataEnd.getBytes());
    }

    /**
     * Writes a drawing reference only when the sheet has a drawing relationship id. Both the
     * worksheet and chartsheet branches use it.
     */
    private static void writeDrawing(XPOISheet sheet, OutputStream os) throws IOException {
        String sheetDrawingRelations = sheet.getDrawingRId();
        if (sheetDrawingRelations != null) {
            os.write(("<drawing r:id = \"" + sheetDrawingRelations + "\"/>").getBytes());
        }
    }

    /**
     * Each entry is written verbatim as a range reference, and count is the list size, so two
     * entries give count="2" and two mergeCell children. A null or empty list writes nothing.
     */
    private static void writeMergeCells(XPOISheet sheet, OutputStream os) throws IOException {
        List mergeCellsList = sheet.getMergedRegions();
        if (mergeCellsList == null || mergeCellsList.size() == 0) {
            return;
        }
        os.write(("<mergeCells count=\"" + mergeCellsList.size() + "\">").getBytes());
        Iterator iterator = mergeCellsList.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            os.write(("    <mergeCell ref=\"" + s + "\"/>").getBytes());
        }
        os.write("</mergeCells>".getBytes());
    }

    /**
     * Scans the global HyperlinkRegistry rather than the sheet. It keeps only links whose sheet id
     * equals this sheet's id and whose width, count, key and id are all positive.
     */
    private static void writeHyperlinks(XPOISheet sheet, OutputStream os) throws IOException {
        // The hyperlinks element is opened on the first matching link, so a sheet with no matching
        // link gets no empty element.
        boolean tagOpened = false;
        Iterator iterator = HyperlinkRegistry.getInstance().links.iterator();
        while (iterator.hasNext()) {
            XPOIHyperLink link = (XPOIHyperLink) iterator.next();
            String linkSheetName = link.getSheetID();
            String sheetName = sheet.getSheetId().getId();
            if (linkSheetName == null || sheetName == null || !linkSheetName.equals(sheetName) ||
                    link.getWidth() <= 0 || link.getCount() <= 0 ||
                    link.getKey() <= 0 || link.getId() <= 0) {
                continue;
            }
            if (!tagOpened) {
                tagOpened = true;
                os.write("<hyperlinks>".getBytes());
            }
            // ref is always written. r:id, location and display follow only when non-null, and
            // location and display go through PathOps.escapeXml.
            os.write(("<hyperlink ref=\"" + link.getRangeReference() + "\" ").getBytes());
            String relationId = link.getId2();
            if (relationId != null) {
                os.write(("r:id=\"" + relationId + "\"").getBytes());
            }
            String location = link.getLocation();
            if (location != null) {
                os.write((" location=\"" + PathOps.escapeXml(location) + "\"").getBytes());
            }
            String Display = link.getLabel();
            if (Display != null) {
                os.write((" display=\"" + PathOps.escapeXml(Display) + "\"").getBytes());
            }
            os.write(("/>").getBytes());
        }
        if (tagOpened) {
            os.write("</hyperlinks>".getBytes());
        }
    }

    /**
     * The argument must be an XPOISheet, or the cast throws ClassCastException.
     */
    @Override
    public final void write(Object iterable, OutputStream os) {
        XPOISheet worksheet = (XPOISheet) iterable;
        writeWorksheet(worksheet, os);
    }

    /**
     * Writes nothing for a null sheet. IOExceptions during writing are swallowed, so a failed
     * stream leaves a truncated part with no error raised. For worksheets, the document registered
     * of the sheet is then saved with its relationships.
     */
    public final void writeWorksheet(XPOISheet worksheet, OutputStream os) {
        if (worksheet != null) {
            // The isProtected flag picks the chartsheet branch below and later skips the
            // relationship save.
            boolean chartsheet = worksheet.isProtected();
            // Any IOException from the writes below cuts the part short and is swallowed. For
            // worksheets, the relationship save after this block still runs.
            try {
                if (!chartsheet) {
                    XPOIStubObject stubObject = worksheet.getWorkSheetObject();
                    final String markupCompatibility;
                    if (stubObject != null) {
                        // Only whether the Ignorable attribute exists matters, because its value
                        // is never written. When it exists, a fixed set of namespace declarations
                        // with mc:Ignorable="x14ac" is written instead.
                        markupCompatibility = stubObject.getAttribute("Ignorable");
                    } else {
                        markupCompatibility = null;
                    }

                    // Child elements follow the sequence the SpreadsheetML worksheet schema sets:
                    // sheetPr, dimension, sheetViews, sheetFormatPr, cols, sheetData, autoFilter
                    // and onward to tableParts and extLst. Moving a block can make the part
                    // invalid for spreadsheet applications.
                    String str;
                    str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
                    os.write(str.getBytes());
                    // The root declares the main and relationships namespaces, and the r:id
                    // attributes on drawing, hyperlinks and tableParts rely on the latter.
                    str = "<worksheet ";
                    os.write(str.getBytes());
                    str = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" ";
                    os.write(str.getBytes());
                    str = "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" ";
                    os.write(str.getBytes());
                    if (markupCompatibility != null) {
                        str = "xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\" ";
                        os.write(str.getBytes());
                        str = "xmlns:x14=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\" ";
                        os.write(str.getBytes());
                        str = "xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" ";
                        os.write(str.getBytes());
                        str = "mc:Ignorable=\"x14ac\" ";
                        os.write(str.getBytes());
                        str = "xmlns:x14ac=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac\"";
                        os.write(str.getBytes());
                    }

                    str = ">";
                    os.write(str.getBytes());
                    // sheetPr is written whenever the properties object exists, even with no tab
                    // color inside it.
                    if (worksheet.getSheetPr() != null) {
                        str = "<sheetPr>";
                        os.write(str.getBytes());
                        XPOITabcolor tabcolor = worksheet.getSheetPr().getTabColor();
                        if (tabcolor != null) {
                            // Each non-null color attribute is appended with its own leading
                            // space. If all of them are null, the result is a bare tabColor
                            // element.
                            StringBuilder tabColor = new StringBuilder();
                            if (tabcolor.getAuto() != null) {
                                tabColor.append(" auto=\"" + tabcolor.getAuto() + "\"");
                            }
                            if (tabcolor.getIndexed() != null) {
                                tabColor.append(" indexed=\"" + tabcolor.getIndexed() + "\"");
                            }
                            if (tabcolor.getRgb() != null) {
                                tabColor.append(" rgb=\"" + tabcolor.getRgb() + "\"");
                            }
                            if (tabcolor.getTheme() != null) {
                                tabColor.append(" theme=\"" + tabcolor.getTheme() + "\"");
                            }
                            if (tabcolor.getTint() != null) {
                                tabColor.append(" tint=\"" + tabcolor.getTint() + "\"");
                            }
                            str = "<tabColor" + tabColor.toString() + "/>";
                            os.write(str.getBytes());
                        }

                        str = "</sheetPr>";
                        os.write(str.getBytes());
                    }

                    // The dimension ref shrinks to one cell when both corners match: corners A1
                    // and C5 give ref="A1:C5", while A1 and A1 give ref="A1".
                    str = "<dimension ref=\"" + worksheet.getSheetDimension().getLeftTopRef();
                    os.write(str.getBytes());
                    if (!worksheet.getSheetDimension().getLeftTopRef().equals(worksheet.getSheetDimension().getRightBottomRef())) {
                        os.write((":" + worksheet.getSheetDimension().getRightBottomRef()).getBytes());
                    }

                    str = "\"/>";
                    os.write(str.getBytes());
                    StringBuilder sheetViewBuilder = new StringBuilder();
                    XPOISheetView view;
                    // sheetViews is always written; when the sheet has no view list it stays
                    // empty.
                    sheetViewBuilder.append("<").append("sheetViews").append(">");
                    if (worksheet.getSheetViews() != null) {
                        // Only the first view in the list is written.
                        view = (XPOISheetView) worksheet.getSheetViews().get(0);
                        // The trailing space here sets workbookViewId apart from the tag name;
                        // each later attribute supplies its own leading space.
                        sheetViewBuilder.append("<").append("sheetView").append(" ");
                        Integer workbookViewIdInteger;
                        workbookViewIdInteger = view.getWorkbookViewId();
                        if (workbookViewIdInteger != null) {
                            sheetViewBuilder.append("workbookViewId")
                                    .append("=")
                                    .append("\"")
                                    .append(workbookViewIdInteger)
                                    .append("\"");
                        }

                        workbookViewIdInteger = view.getColorId();
                        if (workbookViewIdInteger != null) {
                            sheetViewBuilder.append(" ").append("colorId")
                                    .append("=")
                                    .append("\"")
                                    .append(workbookViewIdInteger)
                                    .append("\"");
                        }

                        // Boolean view flags are written as 1 or 0 and left out when null, so a
                        // FALSE showGridLines gives showGridLines="0".
                        if (view.getDefaultGridColor() != null) {
                            sheetViewBuilder.append(" ").append("defaultGridColor")
                                    .append("=")
                                    .append("\"")
                                    .append(view.getDefaultGridColor().booleanValue() ? 1 : 0)
                                    .append("\"");
                        }

                        if (view.getRightToLeft() != null) {
                            sheetViewBuilder.append(" ").append("rightToLeft")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getRightToLeft().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowOutlineSymbols() != null) {
                            sheetViewBuilder.append(" ").append("showOutlineSymbols")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowOutlineSymbols().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowFormulas() != null) {
                            sheetViewBuilder.append(" ").append("showFormulas")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowFormulas().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowGridLines() != null) {
                            sheetViewBuilder.append(" ").append("showGridLines")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowGridLines().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowRowColHeaders() != null) {
                            sheetViewBuilder.append(" ").append("showRowColHeaders")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowRowColHeaders().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowRuler() != null) {
                            sheetViewBuilder.append(" ").append("showRuler")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowRuler().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowWhiteSpace() != null) {
                            sheetViewBuilder.append(" ").append("showWhiteSpace")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowWhiteSpace().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getShowZeros() != null) {
                            sheetViewBuilder.append(" ").append("showZeros")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getShowZeros().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        if (view.getTabSelected() != null) {
                            sheetViewBuilder.append(" ").append("tabSelected")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getTabSelected().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        // String attributes such as topLeftCell and view are copied as returned,
                        // without escaping.
                        String stringValue = view.getTopLeftCell();
                        if (stringValue != null) {
                            sheetViewBuilder.append(" ").append("topLeftCell")
                                    .append("=")
                                    .append("\"")
                                    .append(stringValue)
                                    .append("\"");
                        }

                        stringValue = view.getView();
                        if (stringValue != null) {
                            sheetViewBuilder.append(" ").append("view")
                                    .append("=")
                                    .append("\"")
                                    .append(stringValue)
                                    .append("\"");
                        }

                        if (view.getWindowProtection() != null) {
                            sheetViewBuilder.append(" ").append("windowProtection")
                                    .append("=")
                                    .append("\"")
                                    .append(!view.getWindowProtection().booleanValue() ? 0 : 1)
                                    .append("\"");
                        }

                        // Zoom values are written exactly as returned, with no range check.
                        if (view.getZoomScale() != null) {
                            sheetViewBuilder.append(" ").append("zoomScale")
                                    .append("=")
                                    .append("\"")
                                    .append(view.getZoomScale())
                                    .append("\"");
                        }

                        if (view.getZoomScaleNormal() != null) {
                            sheetViewBuilder.append(" ").append("zoomScaleNormal")
                                    .append("=")
                                    .append("\"")
                                    .append(view.getZoomScaleNormal())
                                    .append("\"");
                        }

                        if (view.getZoomScalePageLayoutView() != null) {
                            sheetViewBuilder.append(" ").append("zoomScalePageLayoutView")
                                    .append("=")
                                    .append("\"")
                                    .append(view.getZoomScalePageLayoutView())
                                    .append("\"");
                        }

                        if (view.getZoomScaleSheetLayoutView() != null) {
                            sheetViewBuilder.append(" ").append("zoomScaleSheetLayoutView")
                                    .append("=")
                                    .append("\"")
                                    .append(view.getZoomScaleSheetLayoutView())
                                    .append("\"");
                        }

                        // Closes the sheetView start tag, so pane and selection become its
                        // children.
                        sheetViewBuilder.append(">");
                        XPOIViewPane viewPane = worksheet.getViewPane();
                        if (viewPane != null) {
                            double ySplit = viewPane.getYSplit();
                            double xSplit = viewPane.getXSplit();
                            // The pane holds a zero-based row and column, and both are turned into
                            // one-based values for CellAddress, so top row 2 and column 0 are
                            // passed as (3, 1).
                            String topLeftCell = CellAddress.toCellReference(viewPane.getTopVisibleCellRow() + 1, viewPane.getLeftVisibleCellColumn() + 1);
                            String activePane = viewPane.getActivePaneValue();
                            String state = viewPane.getViewPaneState();
                            // A pane element is written when any part of it is set. A zero split
                            // counts as unset and is left out, even when other attributes cause
                            // the element to appear.
                            if (0.0 != xSplit || 0.0 != ySplit || activePane != null
                                    || topLeftCell != null || state != null) {
                                sheetViewBuilder.append("<").append("pane");
                                if (0.0 != xSplit) {
                                    sheetViewBuilder.append(" ").append("xSplit")
                                            .append("=")
                                            .append("\"")
                                            .append(xSplit)
                                            .append("\"");
                                }

                                if (0.0 != ySplit) {
                                    sheetViewBuilder.append(" ").append("ySplit")
                                            .append("=")
                                            .append("\"")
                                            .append(ySplit)
                                            .append("\"");
                                }

                                if (activePane != null) {
                                    sheetViewBuilder.append(" ").append("activePane")
                                            .append("=")
                                            .append("\"")
                                            .append(activePane)
                                            .append("\"");
                                }

                                if (topLeftCell != null) {
                                    sheetViewBuilder.append(" ").append("topLeftCell")
                                            .append("=")
                                            .append("\"")
                                            .append(topLeftCell)
                                            .append("\"");
                                }

                                if (state != null) {
                                    sheetViewBuilder.append(" ").append("state")
                                            .append("=")
                                            .append("\"")
                                            .append(state)
                                            .append("\"");
                                }

                                sheetViewBuilder.append(" /> ");
                            }
                        }

                        // The active cell takes getLastRow() plus one as its row and getTabColor()
                        // plus one as its column. sqref repeats the cell as a one-cell range, so
                        // if the reference is B4, sqref is "B4:B4".
                        String cell = CellAddress.toCellReference(worksheet.getLastRow() + 1, worksheet.getTabColor() + 1);
                        sheetViewBuilder.append("<").append("selection").append(" ").append("activeCell")
                                .append("=")
                                .append("\"")
                                .append(cell)
                                .append("\"").append(" ").append("sqref")
                                .append("=")
                                .append("\"")
                                .append(cell)
                                .append(":")
                                .append(cell)
                                .append("\"")
                                .append(" />");

                        sheetViewBuilder.append("</").append("sheetView").append(">");
                    }

                    sheetViewBuilder.append("</").append("sheetViews").append(">");

                    // The buffered sheetViews block goes out in one write.
                    os.write(sheetViewBuilder.toString().getBytes());

                    str = "<sheetFormatPr";
                    os.write(str.getBytes());
                    int defaultColWidth = worksheet.getDefaultColumnWidth();
                    // A width of 8 is treated as the default and left out; any other value, 0
                    // included, is written.
                    if (defaultColWidth != 8) {
                        str = " defaultColWidth=\"" + defaultColWidth + "\"";
                        os.write(str.getBytes());
                    }

                    // defaultRowHeight is always written, formatted by CellRefUtil.formatNumber.
                    str = " defaultRowHeight=\"" + CellRefUtil.formatNumber(worksheet.getDefaultRowHeight()) + "\"";
                    os.write(str.getBytes());
                    str = "/>";
                    os.write(str.getBytes());

                    // cols must come before sheetData, and this call order keeps that.
                    writeCols(worksheet, os);

                    writeSheetData(worksheet, os);

                    StringBuilder autoFilterBuilder = new StringBuilder();
                    XPOIAutoFilter autoFilter = worksheet.getAutoFilter();
                    // The filter ref is always a two-corner range built from the stored corner
                    // values.
                    if (autoFilter != null) {
                        autoFilterBuilder.append("<").append("autoFilter").append(" ").append("ref")
                                .append("=")
                                .append("\"")
                                .append(autoFilter.getLeftTopValue())
                                .append(":")
                                .append(autoFilter.getRightBottomValue())
                                .append("\"")
                                .append("/>");
                        // A failed autoFilter write is swallowed here, and writing goes on with
                        // the next section.
                        try {
                            os.write(autoFilterBuilder.toString().getBytes());
                        } catch (IOException ignored) {

                        }
                    }

                    // customSheetViews sits between autoFilter and mergeCells in the schema, so
                    // its flag is checked here.
                    if (context.getSheetFormats().hasCustomSheetViews()) {
                        writeItems(os, SpreadsheetTags.customSheetViews, worksheet);
                    }

                    writeMergeCells(worksheet, os);

                    // conditionalFormatting follows mergeCells and comes before hyperlinks in the
                    // schema.
                    if (context.getSheetFormats().hasConditionalFormatting()) {
                        writeItems(os, SpreadsheetTags.conditionalFormatting, worksheet);
                    }

                    writeHyperlinks(worksheet, os);

                    // printOptions, pageMargins and pageSetup share one flag and are written
                    // together in that schema order.
                    if (context.getSheetFormats().hasPrintSettings()) {
                        writeItems(os, SpreadsheetTags.printOptions, worksheet);
                        writeItems(os, SpreadsheetTags.pageMargins, worksheet);
                        writeItems(os, SpreadsheetTags.pageSetup, worksheet);
                    }

                    if (context.getSheetFormats().hasHeaderFooter()) {
                        writeItems(os, SpreadsheetTags.headerFooter, worksheet);
                    }

                    if (context.getSheetFormats().hasRowBreaks()) {
                        writeItems(os, SpreadsheetTags.rowBreaks, worksheet);
                    }
                    // drawing sits between rowBreaks and legacyDrawing in the schema, so its
                    // helper is called at this point.
                    writeDrawing(worksheet, os);
                    if (context.getSheetFormats().hasLegacyDrawing()) {
                        writeItems(os, SpreadsheetTags.legacyDrawing, worksheet);
                    }

                    if (context.getSheetFormats().hasLegacyDrawingHF()) {
                        writeItems(os, SpreadsheetTags.legacyDrawingHF, worksheet);
                    }

                    if (context.getSheetFormats().hasOleObjects()) {
                        writeItems(os, SpreadsheetTags.oleObjects, worksheet);
                    }
                    // tableParts must come after oleObjects and before extLst.
                    writeTableParts(os, worksheet);

                    // extLst is the last child, written just before the root closes.
                    if (context.getSheetFormats().hasExtLst()) {
                        writeItems(os, SpreadsheetTags.extLst, worksheet);
                    }
                    str = "</worksheet>";
                    os.write(str.getBytes());
                } else {
                    // The chartsheet branch writes a fixed part: one view with workbookViewId 0
                    // and the drawing reference, with no cell data.
                    String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
                    os.write(str.getBytes());
                    str = "<chartsheet ";
                    os.write(str.getBytes());
                    str = "xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" ";
                    os.write(str.getBytes());
                    str = "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" >";
                    os.write(str.getBytes());
                    str = "<sheetViews>";
                    os.write(str.getBytes());
                    str = "<sheetView workbookViewId=\"0\">";
                    os.write(str.getBytes());
                    str = "</sheetView>";
                    os.write(str.getBytes());
                    str = "</sheetViews>";
                    os.write(str.getBytes());
                    writeDrawing(worksheet, os);
                    str = "</chartsheet>";
                    os.write(str.getBytes());
                }
            } catch (IOException ignored) {

            }

            // Chartsheets have no document part to save
            if (chartsheet) {
                return;
            }

            try {
                // The sheet part's relationships (the hyperlinks' targets among them) are saved
                // beside it; a sheet part without relationships skips the save.
                String documentId = worksheet.getSheetId().getId();
                // The sheet id is used as the relationship id looked up on the office document;
                // when no item matches, nothing is saved.
                PackageItem sheetPart = context.getOfficeDocument().findRelationshipById(documentId);
                DocumentOutput document = sheetPart != null ? sheetPart.getRelationships() : null;
                if (document != null) {
                    PackageUtil.saveRelationships(document);
                }
            } catch (IOException e) {
                // A failed relationship save is printed to standard error, whereas write failures
                // above are dropped silently.
                e.printStackTrace();
            }
        }
    }
}

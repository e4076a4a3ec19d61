/*
 * Converts a table model into binary table output, one row at a time. For every cell it collects
 * the width, border codes and colors, vertical alignment, merge flags and shading. It writes the
 * cell's paragraphs and nested tables through the shared ParagraphConverter2 and ends each cell
 * with a mark chosen by table depth. After a row's cells, it builds a TableProperties from the
 * collected arrays, adds style and table borders, margins, layout and alignment, and has the
 * paragraph writer emit the row end. Nested tables recurse into writeTable, which raises the
 * context's depth on entry and lowers it on exit, and that depth selects outer or inner marks.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hwpf.usermodel.CellSpacing;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.hwpf.usermodel.TableCellDescriptor;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.apache.poi.xwpf.usermodel.XTableRow;

/**
 * Class: TableConverter <-> Table
 */
public final class TableConverter extends ElementContextHandler
{

    /**
     * Shared writer whose currentRun receives every paragraph, cell end and row end. The same
     * instance also writes nested tables.
     */
    private ParagraphConverter2 paragraphWriter;

    public TableConverter(ParseContext2 ctx, ParseContext parseContext, ParagraphConverter2 paragraphWriter)
    {
        super(ctx, parseContext);
        this.paragraphWriter = paragraphWriter;
    }

    /**
     * Returns a descriptor whose background is the fill read as hexadecimal after "0x" is
     * prepended, so "FF0000" gives 16711680. A null shading, an "auto" fill, or a fill that fails
     * to decode (a null fill included) leaves the value at -1, and the exception is swallowed.
     */
    private static ShadingDescriptor2000 parseShading(Shading sh)
    {
        int pv = -1;

        if (sh != null)
        {
            try
            {
                if (!"auto".equals(sh.getFill()))
                {
                    pv = Integer.decode("0x" + sh.getFill());
                }
            }
            catch (Exception ex)
            {
            }
        }

        ShadingDescriptor2000 res = new ShadingDescriptor2000();

        res.setBackgroundColor(pv);

        return res;
    }

    private void writeTable(XTable xTable) throws IOException
    {
        // One table level deeper until the end of the method, so a nested table is at depth 2.
        context.changeDepth(true);

        ArrayList xRows = xTable.getRows();

        // Rows are handled in order. Each row writes its cell contents first and then its row
        // properties and row end, so the row end always follows the row's last cell end.
        for (int rows = 0; rows < xRows.size(); rows++)
        {
            XTableRow xRow = (XTableRow) xRows.get(rows);
            ArrayList xCells = xRow.getCells();

            // These arrays are sized to the row's cell count and indexed by cell position, so each
            // cell fills exactly one slot in each.
            short[] cellsPositions = new short[xCells.size()];
            TableCellDescriptor[] tcDescriptors = new TableCellDescriptor[xCells.size()];
            ShadingDescriptor2000[] shadingDescriptors = new ShadingDescriptor2000[xCells.size()];

            // Each of the four color lists gains exactly one entry per cell, in cell order,
            // whatever the border state, so the lists stay aligned with tcDescriptors.
            ArrayList brdrBottomColors = new ArrayList();
            ArrayList brdrRightColors = new ArrayList();
            ArrayList brdrTopColors = new ArrayList();
            ArrayList brdrLeftColors = new ArrayList();

            for (int cells = 0; cells < xCells.size(); cells++)
            {
                XTableCell xCell = (XTableCell) xCells.get(cells);
                cellsPositions[cells] = (short) xCell.getCellProperties().getWidth();
                // The width is cut to a short. A zero width falls back to the table grid width at
                // the same index when the grid has that many columns, and otherwise stays 0. For
                // example, cell 2 with width 0 and grid widths 2000, 3000, 1500 gets 1500.
                if (cellsPositions[cells] == 0)
                {
                    if (xTable.getGridColWidths() != null && xTable.getGridColWidths().size() > cells)
                    {
                        cellsPositions[cells] = ((Integer) xTable.getGridColWidths().get(cells)).shortValue();
                    }
                }
                tcDescriptors[cells] = new TableCellDescriptor();

                BorderProperties[] xCellBrdrProps;
                // Border properties extracted onto the cell take precedence over those in the cell
                // properties.
                if (xCell.extractedBorderProperties != null)
                {
                    xCellBrdrProps = xCell.extractedBorderProperties;
                }
                else
                {
                    xCellBrdrProps = xCell.getCellProperties().getBorders();
                }

                TableCellDescriptor descriptor = tcDescriptors[cells];
                // The border array is ordered left, right, top, bottom and must hold at least four
                // entries.
                BorderProperties xTopBorder = xCellBrdrProps[2];
                BorderProperties xLeftBorder = xCellBrdrProps[0];
                BorderProperties xBottomBorder = xCellBrdrProps[3];
                BorderProperties xRightBorder = xCellBrdrProps[1];

                // A present border sets the descriptor's border code and adds a none color if the
                // border is none, an automatic color if its style is unset, and its RGB otherwise.
                // A missing border leaves the code unset and adds an automatic color.
                if (xTopBorder != null)
                {
                    descriptor.setTopBorder(xTopBorder.toBorderCode());
                    if (xTopBorder.isNone())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setNone();
                        brdrTopColors.add(ref);
                    }
                    else if (xTopBorder.isStyleUnset())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setAuto();
                        brdrTopColors.add(ref);
                    }
                    else
                    {
                        ColorRef ref = new ColorRef();
                        ref.setRgb(xTopBorder.getColor());
                        brdrTopColors.add(ref);
                    }
                }
                else
                {
                    ColorRef ref = new ColorRef();
                    ref.setAuto();
                    brdrTopColors.add(ref);
                }

                // The left, bottom and right borders below follow the same rules as the top
                // border.
                if (xLeftBorder != null)
                {
                    descriptor.setLeftBorder(xLeftBorder.toBorderCode());
                    if (xLeftBorder.isNone())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setNone();
                        brdrLeftColors.add(ref);
                    }
                    else if (xLeftBorder.isStyleUnset())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setAuto();
                        brdrLeftColors.add(ref);
                    }
                    else
                    {
                        ColorRef ref = new ColorRef();
                        ref.setRgb(xLeftBorder.getColor());
                        brdrLeftColors.add(ref);
                    }
                }
                else
                {
                    ColorRef ref = new ColorRef();
                    ref.setAuto();
                    brdrLeftColors.add(ref);
                }

                if (xBottomBorder != null)
                {
                    descriptor.setBottomBorder(xBottomBorder.toBorderCode());
                    if (xBottomBorder.isNone())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setNone();
                        brdrBottomColors.add(ref);
                    }
                    else if (xBottomBorder.isStyleUnset())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setAuto();
                        brdrBottomColors.add(ref);
                    }
                    else
                    {
                        ColorRef ref = new ColorRef();
                        ref.setRgb(xBottomBorder.getColor());
                        brdrBottomColors.add(ref);
                    }
                }
                else
                {
                    ColorRef ref = new ColorRef();
                    ref.setAuto();
                    brdrBottomColors.add(ref);
                }

                if (xRightBorder != null)
                {
                    descriptor.setRightBorder(xRightBorder.toBorderCode());
                    if (xRightBorder.isNone())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setNone();
                        brdrRightColors.add(ref);
                    }
                    else if (xRightBorder.isStyleUnset())
                    {
                        ColorRef ref = new ColorRef();
                        ref.setAuto();
                        brdrRightColors.add(ref);
                    }
                    else
                    {
                        ColorRef ref = new ColorRef();
                        ref.setRgb(xRightBorder.getColor());
                        brdrRightColors.add(ref);
                    }
                }
                else
                {
                    ColorRef ref = new ColorRef();
                    ref.setAuto();
                    brdrRightColors.add(ref);
                }

                //set vertical align
                if (xCell.getVerticalAlignment() == TableCellProperties.VALIGN_TOP)
                {
                    // Top, center and bottom alignment map to 0, 1 and 2; any other value leaves
                    // the descriptor's default alignment.
                    tcDescriptors[cells].setVerticalAlign((byte) 0);
                }
                if (xCell.getVerticalAlignment() == TableCellProperties.VALIGN_CENTER)
                {
                    tcDescriptors[cells].setVerticalAlign((byte) 1);
                }
                if (xCell.getVerticalAlignment() == TableCellProperties.VALIGN_BOTTOM)
                {
                    tcDescriptors[cells].setVerticalAlign((byte) 2);
                }


                //set start/end of vertical merge
                if ("restart".equals(xCell.getVerticalMerge()))
                {
                    // "restart" marks the first cell of a vertical merge with both flags, and
                    // "continue" gives the cells below it only the merged flag. Any other value,
                    // null included, leaves the cell unmerged.
                    tcDescriptors[cells].setMerged();
                    tcDescriptors[cells].setMergeStart();
                }
                if ("continue".equals(xCell.getVerticalMerge()))
                {
                    tcDescriptors[cells].setMerged();
                }

                // Shading extracted onto the cell wins over the cell's own shading.
                shadingDescriptors[cells] = parseShading(xCell.extractedCellShading != null ? xCell.extractedCellShading : xCell.getShading());

                //write table cell contents

                Iterator iter = xCell.iterator();
                // Character properties of the cell's last paragraph, passed to the cell end mark.
                // They stay null if the last block is a table or that paragraph has no character
                // properties.
                CharacterProperties lastCellPap = null;
                while (iter.hasNext())
                {
                    XPOIBlock xblock = (XPOIBlock) iter.next();

                    //cell may contain paragraphs and other tables
                    if (xblock instanceof XParagraph)
                    {
                        // The last block of a cell is written without its paragraph mark, because
                        // the cell end written after this loop closes it.
                        paragraphWriter.writeParagraph((XParagraph) xblock, !iter.hasNext());
                        if (!iter.hasNext())
                        {
                            XCharacterProperties pap = ((XParagraph) xblock).getProps().getCharacterProperties();
                            if (pap != null)
                            {
                                lastCellPap = PathOps.toCharacterProperties(pap);
                            }
                        }
                    }
                    else if (xblock instanceof XTable)
                    {
                        XTable table = (XTable) xblock;
                        // A nested table recurses, so its cells and rows are written at a depth
                        // one greater than this table's.
                        writeTable(table);
                    }
                }

                // At depth 1 the cell closes with an outer cell end. Inside a nested table, an
                // inner cell end is followed by an inner paragraph end. Nothing is written while
                // currentRun is still null.
                if (context.getDepth() == 1)
                {
                    if (paragraphWriter.currentRun != null)
                    {
                        paragraphWriter.currentRun.writeCellEnd(lastCellPap);
                    }
                }
                else
                {
                    if (paragraphWriter.currentRun != null)
                    {
                        paragraphWriter.currentRun.writeInnerCellEnd(lastCellPap);
                        paragraphWriter.currentRun.writeInnerParagraphEnd();
                    }
                }
            }

            // Row properties are built once per row from the per-cell arrays, sized by the row's
            // cell count.
            TableProperties properties = new TableProperties(xCells.size());
            properties.setRowIndent((short) (xRow.getHeight() + xTable.getTableIndent()));
            properties.setCellWidths(cellsPositions);
            properties.setCells(tcDescriptors);
            properties.setShadings(shadingDescriptors);
            properties.setRowHeight(xRow.getHeightRule());

            StyleSheet2 styleSheet = context.getStyleSheet();
            // Precedence runs from lowest to highest: style toBorderCode values, then the table's own toBorderCode
            // values, then style toBorderCode2000, then table toBorderCode2000. Each later setter overwrites an earlier one
            // whenever it is present.
            if ((styleSheet != null) && (xTable.getTableProperties().getStyleId() != null))
            {
                Style style = styleSheet.getStyle(xTable.getTableProperties().getStyleId());
                if ((style != null) && (style.getTableProperties() != null))
                {
                    XTableProperties tblPrStyle = style.getTableProperties();
                    if (tblPrStyle.getBottomBorder() != null)
                        properties.setBottomBorder(tblPrStyle.getBottomBorder().toBorderCode());
                    if (tblPrStyle.getLeftBorder() != null)
                        properties.setLeftBorder(tblPrStyle.getLeftBorder().toBorderCode());
                    if (tblPrStyle.getRightBorder() != null)
                        properties.setRightBorder(tblPrStyle.getRightBorder().toBorderCode());
                    if (tblPrStyle.getTopBorder() != null)
                        properties.setTopBorder(tblPrStyle.getTopBorder().toBorderCode());
                    if (tblPrStyle.getInsideVBorder() != null)
                        properties.setInsideVBorder(tblPrStyle.getInsideVBorder().toBorderCode());
                    if (tblPrStyle.getInsideHBorder() != null)
                        properties.setInsideHBorder(tblPrStyle.getInsideHBorder().toBorderCode());
                }
            }

            if (xTable.getRightBorder() != null)
                properties.setRightBorder(xTable.getRightBorder().toBorderCode());
            if (xTable.getBottomBorder() != null)
                properties.setBottomBorder(xTable.getBottomBorder().toBorderCode());
            if (xTable.getLeftBorder() != null)
                properties.setLeftBorder(xTable.getLeftBorder().toBorderCode());
            if (xTable.getTopBorder() != null)
                properties.setTopBorder(xTable.getTopBorder().toBorderCode());
            if (xTable.getInsideVBorder() != null)
                properties.setInsideVBorder(xTable.getInsideVBorder().toBorderCode());
            if (xTable.getInsideHBorder() != null)
                properties.setInsideHBorder(xTable.getInsideHBorder().toBorderCode());

            styleSheet = context.getStyleSheet();
            if ((styleSheet != null) && (xTable.getTableProperties().getStyleId() != null))
            {
                Style style = styleSheet.getStyle(xTable.getTableProperties().getStyleId());
                if ((style != null) && (style.getTableProperties() != null))
                {
                    XTableProperties tblPrStyle = style.getTableProperties();
                    if (tblPrStyle.getBottomBorder() != null)
                        properties.setBottomBorder(tblPrStyle.getBottomBorder().toBorderCode2000());
                    if (tblPrStyle.getLeftBorder() != null)
                        properties.setLeftBorder(tblPrStyle.getLeftBorder().toBorderCode2000());
                    if (tblPrStyle.getRightBorder() != null)
                        properties.setRightBorder(tblPrStyle.getRightBorder().toBorderCode2000());
                    if (tblPrStyle.getTopBorder() != null)
                        properties.setTopBorder(tblPrStyle.getTopBorder().toBorderCode2000());
                    if (tblPrStyle.getInsideVBorder() != null)
                        properties.setInsideVBorder(tblPrStyle.getInsideVBorder().toBorderCode2000());
                    if (tblPrStyle.getInsideHBorder() != null)
                        properties.setInsideHBorder(tblPrStyle.getInsideHBorder().toBorderCode2000());
                }
            }

            if (xTable.getRightBorder() != null)
                properties.setRightBorder(xTable.getRightBorder().toBorderCode2000());
            if (xTable.getBottomBorder() != null)
                properties.setBottomBorder(xTable.getBottomBorder().toBorderCode2000());
            if (xTable.getLeftBorder() != null)
                properties.setLeftBorder(xTable.getLeftBorder().toBorderCode2000());
            if (xTable.getTopBorder() != null)
                properties.setTopBorder(xTable.getTopBorder().toBorderCode2000());
            if (xTable.getInsideVBorder() != null)
                properties.setInsideVBorder(xTable.getInsideVBorder().toBorderCode2000());
            if (xTable.getInsideHBorder() != null)
                properties.setInsideHBorder(xTable.getInsideHBorder().toBorderCode2000());


            // The per-cell color lists are attached after all border codes, one entry per cell.
            properties.setLeftColors(brdrLeftColors);
            properties.setTopColors(brdrTopColors);
            properties.setRightColors(brdrRightColors);
            properties.setBottomColors(brdrBottomColors);

            // Only the table's left and top margins become cell spacing entries, each with the
            // width and type of its schema width and the fixed first arguments 10 and 5.
            if (xTable.getTableProperties().getLeftMargin() != null)
            {
                Measure m = xTable.getTableProperties().getLeftMargin().toSchemaWidth();
                CellSpacing cellSpacing = new CellSpacing((byte) 10, m.width, m.type);
                properties.getCellMargins().add(cellSpacing);
            }
            if (xTable.getTableProperties().getTopMargin() != null)
            {
                Measure m = xTable.getTableProperties().getTopMargin().toSchemaWidth();
                CellSpacing cellSpacing = new CellSpacing((byte) 5, m.width, m.type);
                properties.getCellMargins().add(cellSpacing);
            }

            // Fixed layout sets layout 1; otherwise the layout keeps its default.
            if (xTable.isFixedLayout())
                properties.setLayout((byte) 1);

            String alignment = xTable.getTableProperties().getTableAlignment();
            // "center" gives 1, "right" or "end" gives 2, and anything else, null included, gives
            // 0.
            int jc = "center".equals(alignment) ? 1 : "right".equals(alignment) || "end".equals(alignment) ? 2 : 0;
            properties.setJustification(jc);

            // writeTableProperties replaces currentRun, so the mark that follows goes on the new
            // run, and currentRun must already be set. At depth 1 the model is flagged as a row
            // end and followed by a row end mark. In a nested table it is flagged as an inner cell
            // and inner row end and closed with an ordinary paragraph end.
            if (context.getDepth() == 1)
            {
                ParagraphModel paragraphModel = new ParagraphModel();
                paragraphModel.setInTable((byte) 1);
                paragraphModel.setTableDepth(paragraphWriter.context.getDepth());
                paragraphModel.setTableRowEnd((byte) 1);
                paragraphWriter.writeTableProperties(properties, paragraphModel);
                paragraphWriter.currentRun.writeRowEnd();
            }
            else
            {
                ParagraphModel paragraphModel = new ParagraphModel();
                paragraphModel.setInTable((byte) 1);
                paragraphModel.setTableDepth(paragraphWriter.context.getDepth());
                paragraphModel.setInnerTableCell((byte) 1);
                paragraphModel.setInnerTableRowEnd((byte) 1);
                paragraphWriter.writeTableProperties(properties, paragraphModel);
                paragraphWriter.currentRun.writeParagraphEnd();
            }
        }

        // Restores the depth raised on entry, so the enclosing table's remaining cells get outer
        // or inner marks for their own depth.
        context.changeDepth(false);
    }

    /**
     * The source must be an XTable. writeTable raises the depth by one from whatever value the
     * context holds.
     */
    @Override
    public final void processDocument(final Object source) throws IOException
    {
        final XTable table = (XTable) source;
        writeTable(table);
    }
}

/*
 * Models one table cell read from markup and works out how it looks. parseBody reads span and
 * merge attributes and the properties and text-body children, then links the cell to its row and
 * table. The row sets the column index, and a row index must also be set before resolveTableStyle
 * can pick the table-style part for the cell's position. Fill and line lookups fall back from the
 * cell's own properties to the table and then to that style part, resolve solid colours against
 * the slide, and cache what they find. Sizes add up the table's column widths and row heights over
 * the spanned range, less the cell margins.
 */
package org.apache.poi.xslf.usermodel;

import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.LnRef;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.TableStyle.TableStyleOption;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.BulletTypes;
import unnamed.ColorContext;
import unnamed.ParagraphSpans;

public class TableCell extends XSLFRoundtripContainer
{
    /**
     * One styled builder per paragraph, filled by the first getAutonumberedParagraphs call that
     * finds the list empty and reused after that.
     */
    private List textBuilders;
    /**
     * Set once the autonumber counters have been written into the paragraph properties, so that
     * pass runs only once per cell.
     */
    private boolean isAutonumberingApplied;
    private List paragraphsIndents;
    private TableCellProperties properties;
    private TextBody textBody;
    private Fill fill;
    /**
     * Resolved border lines indexed by Line.Side ordinal; a slot that resolved to null stays null
     * and is looked up again on the next call.
     */
    private Line[] lines;
    private boolean vMerge;
    private boolean hMerge;
    private int rowSpan;
    private int gridSpan;
    /**
     * -1 means not computed yet; the span getters fill these once and never recompute them.
     */
    private int spannedWidth;
    private int spannedHeight;
    /**
     * -1 until the row sets the column index or setRowIndex sets the row index; resolveTableStyle
     * and the size getters throw IllegalStateException while the index they need is still -1.
     */
    private int columnIndex;
    private int rowIndex;
    private Table table;
    private TableRow row;
    /**
     * The table-style part for this cell's row and column; null until resolveTableStyle finds a
     * table style.
     */
    private TableStyleOption tableCellStyle;

    public TableCell(XmlPullParser paramXmlPullParser)
    {
        super(paramXmlPullParser);
        this.textBuilders = new ArrayList();
        this.columnIndex = -1;
        this.rowIndex = -1;
        this.spannedWidth = -1;
        this.spannedHeight = -1;
        this.rowSpan = 1;
        this.gridSpan = 1;
        this.lines = new Line[Line.Side.values().length];
    }

    /**
     * A solid fill with a colour gets that colour transformed against the slide, which is cast to
     * a ColorContext, and the fill built from it is returned; any other fill comes back unchanged.
     * A null argument fails the instanceof test and is returned as null.
     */
    private Fill resolveFill(Fill paramFill)
    {
        if ((paramFill instanceof SolidFill))
        {
            AbstractSlide localSlide = table.getFrame().getAbstractSlide();
            SolidFill localSolidFill = (SolidFill)paramFill;
            if ((localSolidFill != null) && (localSolidFill.getColor() != null)) {
                paramFill = paramFill.applyColor(localSolidFill.getColor().transform((ColorContext)localSlide), localSlide);
            }
        }
        return paramFill;
    }

    public final int getRowIndex()
    {
        return rowIndex;
    }

    public final String getVerticalAlignment()
    {
        return properties.getVerticalAlignment();
    }

    /**
     * Looks first at the cell's own properties, then the table's fill, then the style part, and
     * only the style fill passes through resolveFill. The first non-null result is cached, so
     * later changes to those sources are not seen; a null result is not cached, so the chain runs
     * again on each call. The style step only takes effect after resolveTableStyle has run.
     */
    public final Fill getFill()
    {
        if (fill == null) {
            fill = properties.getFill();
        }
        if (fill == null) {
            fill = table.getFill();
        }
        if ((fill == null) && (tableCellStyle != null))
        {
            fill = tableCellStyle.getFill();
            fill = resolveFill(fill);
        }
        return fill;
    }

    public final Line getLine(Line.Side paramSide)
    {
        Line localLine = lines[paramSide.ordinal()];
        if (localLine == null)
        {
            localLine = properties.getLine(paramSide);
            if ((localLine == null) && (tableCellStyle != null))
            {
                localLine = tableCellStyle.getLine(paramSide);
                if (localLine == null)
                {
                    // Fall back to the theme line referenced by the table style
                    LnRef localLnRef = tableCellStyle.getLineRef(paramSide);
                    if ((localLnRef != null) && (Integer.parseInt(localLnRef.getIndex()) > 0))
                    {
                        localLine = table.getTheme().getLine(Integer.parseInt(localLnRef.getIndex()) - 1);
                        if (localLnRef.getFill() != null) {
                            localLine.setFill(localLnRef.getFill());
                        }
                        localLine = localLine.copyWithFill(resolveFill(localLine.getFill()));
                    }
                }
                else
                {
                    localLine = localLine.copyWithFill(resolveFill(localLine.getFill()));
                }
            }
            lines[paramSide.ordinal()] = localLine;
        }
        return localLine;
    }

    public final TextBody getTextBody()
    {
        return textBody;
    }

    /**
     * Spans default to 1; a merge flag is true only for the exact value "1". If several properties
     * or text-body children appear, the last of each wins. The parent must be a TableRow whose
     * parent is a Table, or the casts throw ClassCastException. Most other methods read
     * properties, table or textBody, so they need this to have run with those children present.
     */
    @Override
    public final void parseBody()
    {
        if (hasAttribute("rowSpan")) {
            rowSpan = Integer.parseInt(getAttribute("rowSpan"));
        }
        if (hasAttribute("gridSpan")) {
            gridSpan = Integer.parseInt(getAttribute("gridSpan"));
        }
        if (hasAttribute("hMerge")) {
            hMerge = getAttribute("hMerge").equals("1");
        }
        if (hasAttribute("vMerge")) {
            vMerge = getAttribute("vMerge").equals("1");
        }
        Iterator localIterator = iterator();
        while (localIterator.hasNext())
        {
            XPOIStubObject localXPOIStubObject = (XPOIStubObject)localIterator.next();
            if ((localXPOIStubObject instanceof TableCellProperties)) {
                properties = ((TableCellProperties)localXPOIStubObject);
            } else if ((localXPOIStubObject instanceof TextBody)) {
                textBody = ((TextBody)localXPOIStubObject);
            }
        }
        row = ((TableRow)getParent());
        table = ((Table)row.getParent());
    }

    public final void setRowIndex(int paramInt)
    {
        rowIndex = paramInt;
    }

    public final boolean isMerged()
    {
        return hMerge || vMerge;
    }

    public final int getRowSpan()
    {
        return rowSpan;
    }

    /**
     * Throws IllegalStateException unless both indices are set. The style part is chosen only once
     * and kept on later calls, and none is chosen when the table has no style.
     */
    public final void resolveTableStyle()
    {
        if ((rowIndex == -1) || (columnIndex == -1)) {
            throw new IllegalStateException("Row index/Column index should be inicialized first");
        }
        if ((table.getTableStyle() != null) && (tableCellStyle == null)) {
            tableCellStyle = table.getCellStyle(table.getTableStyle(), rowIndex, columnIndex);
        }
    }

    public final void setColumnIndex(int paramInt)
    {
        columnIndex = paramInt;
    }

    public final int getColumnIndex()
    {
        return columnIndex;
    }

    /**
     * Builds one integer per paragraph on the first call and returns the same list after that, so
     * paragraphs added later are not counted. The indent is the first-line indent, or the left
     * margin when that is zero, in EMU divided by 12700, the number of EMU in a point. It is kept
     * only for "just" alignment and made positive. At levels above 0 the presentation's left
     * margin for that level is added. Example: a justified level-1 paragraph with indent -254000
     * and a level margin of 457200 gives 20 + 36 = 56; left-aligned, it gives 36.
     */
    public final List getParagraphIndents()
    {
        List localList = textBody.getParagraphs();
        if (paragraphsIndents == null)
        {
            paragraphsIndents = new ArrayList(localList.size());
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext())
            {
                ParagraphProperties localProperties = ((Paragraph)localIterator.next()).getProps();
                if (localProperties != null)
                {
                    String alignment = localProperties.getAlignment();
                    int indent;
                    if (localProperties.getIndent() != null) {
                        indent = localProperties.getIndent().intValue() / 12700;
                    } else {
                        indent = 0;
                    }
                    if (indent == 0) {
                        if (localProperties.getMarginLeft() != null) {
                            indent = localProperties.getMarginLeft().intValue() / 12700;
                        } else {
                            indent = 0;
                        }
                    }
                    // Only justified paragraphs keep their own indent
                    if ((alignment == null) || (!alignment.equals("just"))) {
                        indent = 0;
                    }
                    int total = Math.abs(indent);
                    int level = localProperties.getLevel();
                    if ((level > 0) && (table.getPresentation().getLevelProperties(level).getMarginLeft() != null)) {
                        total += table.getPresentation().getLevelProperties(level).getMarginLeft().intValue() / 12700;
                    }
                    paragraphsIndents.add(Integer.valueOf(total));
                }
                else
                {
                    paragraphsIndents.add(Integer.valueOf(0));
                }
            }
        }
        return paragraphsIndents;
    }

    public final int getGridSpan()
    {
        return gridSpan;
    }

    /**
     * Runs two passes, each once per cell. The first writes a zero-based autonumber counter into
     * each numbered paragraph that has runs and properties, keeping a counter and the last
     * numbering type for every outline level. The second turns each paragraph's text into a
     * builder styled with the style part's font, bold, italic and colour. The list it returns
     * holds these builders. The second pass calls resolveTableStyle, so both indices must be set
     * first.
     */
    public final List getAutonumberedParagraphs()
    {
        List localList = textBody.getParagraphs();
        if (!isAutonumberingApplied)
        {
            // Running counter and numbering type for each outline level
            ArrayList levelCounters = new ArrayList();
            ArrayList levelTypes = new ArrayList();
            int lastStartAt = 0;
            int lastLevel = 0;
            boolean numberingActive = false;
            Iterator localIterator = textBody.getParagraphs().iterator();
            while (localIterator.hasNext())
            {
                Paragraph localParagraph = (Paragraph)localIterator.next();
                if (localParagraph.getRuns().size() > 0)
                {
                    ParagraphProperties localProperties = localParagraph.getProps();
                    if (localProperties != null)
                    {
                        boolean numbered;
                        if ((localProperties.hasBullet()) && (localProperties.hasAutoNum()))
                        {
                            int startAt;
                            if (localProperties.getAutoNumStartAt() != 0) {
                                startAt = localProperties.getAutoNumStartAt();
                            } else {
                                startAt = 1;
                            }
                            int autonumType = localProperties.getNumberingType() != null ? localProperties.getNumberingType().intValue() : 3;
                            // Grows both per-level lists until the current level has a slot; new
                            // slots start with counter 0 and type -1.
                            while (levelCounters.size() <= localProperties.getLevel())
                            {
                                levelCounters.add(Integer.valueOf(0));
                                levelTypes.add(Integer.valueOf(-1));
                            }
                            // Example: three numbered level-0 paragraphs with no start value. The
                            // first has startAt 1 against lastStartAt 0, so its counter becomes 0
                            // and the slot then holds 1; the next two see the same start value and
                            // get 1 and 2. A new numbering type at a level restarts it at 0, and a
                            // new start value restarts it at startAt - 1.
                            Integer counter = (Integer)levelCounters.get(localProperties.getLevel());
                            if (((Integer)levelTypes.get(localProperties.getLevel())).intValue() != autonumType) {
                                counter = Integer.valueOf(0);
                            }
                            if ((lastStartAt != startAt) && (startAt > 0)) {
                                counter = Integer.valueOf(startAt - 1);
                            }
                            localProperties.setAutonumCounter(counter.intValue());
                            // Reset counters of the deeper levels being left
                            for (; localProperties.getLevel() < lastLevel; lastLevel--)
                            {
                                // Stepping from level 2 back to level 0 clears the slots for
                                // levels 2 and 1, so a later list at those levels begins again at
                                // 0.
                                if (lastLevel < levelCounters.size()) {
                                    levelCounters.set(lastLevel, Integer.valueOf(0));
                                }
                            }
                            levelCounters.set(localProperties.getLevel(), Integer.valueOf(counter.intValue() + 1));
                            levelTypes.set(localProperties.getLevel(), Integer.valueOf(autonumType));
                            lastLevel = localProperties.getLevel();
                            numbered = true;
                            lastStartAt = startAt;
                            numberingActive = true;
                        }
                        else
                        {
                            numbered = false;
                        }
                        // A paragraph without numbering at the same level as the last numbered one
                        // ends that list, so the next numbered paragraph there starts again at 0;
                        // paragraphs at other levels leave the list running.
                        if ((!numbered) && (numberingActive) && (lastLevel == localProperties.getLevel()))
                        {
                            levelCounters.set(lastLevel, Integer.valueOf(0));
                            lastLevel = localProperties.getLevel();
                            numberingActive = false;
                        }
                    }
                }
            }
            isAutonumberingApplied = true;
        }
        if (textBuilders.size() == 0)
        {
            int size = localList.size();
            for (int i = 0; i < size; i++)
            {
                resolveTableStyle();
                QOSpannableStringBuilder localBuilder = new QOSpannableStringBuilder(BulletTypes.prepareText(((Paragraph)localList.get(i)).getText()));
                String typeface;
                if (tableCellStyle != null)
                {
                    String styleTypeface = tableCellStyle.getTypeface();
                    Theme localTheme = table.getTheme();
                    if (localTheme != null) {
                        typeface = localTheme.getThemeFont(styleTypeface);
                    } else {
                        typeface = null;
                    }
                }
                else
                {
                    typeface = null;
                }
                Boolean localBold = tableCellStyle != null ? tableCellStyle.getBold() : null;
                Boolean localItalic = tableCellStyle != null ? tableCellStyle.getItalic() : null;
                Paragraph localParagraph = (Paragraph)localList.get(i);
                // Opaque black unless the table style defines a text color
                int color = -16777216;
                if (tableCellStyle != null)
                {
                    Color localColor = tableCellStyle.getColor();
                    if (localColor != null) {
                        color = localColor.transform((ColorContext)table.getFrame().getAbstractSlide()).getValue();
                    }
                }
                ParagraphSpans.applyParagraph(localBuilder, localParagraph, typeface, color, localBold, localItalic);
                textBuilders.add(localBuilder);
            }
        }
        return textBuilders;
    }

    public final int getColumnWidth()
    {
        if (columnIndex < 0) {
            throw new IllegalStateException();
        }
        return table.getColumnWidth(columnIndex);
    }

    /**
     * Adds up the gridSpan column widths starting at this cell's column and caches the total.
     * Example: column 1 with gridSpan 2 over widths 100, 200 and 300 gives 200 + 300 = 500.
     */
    public final int getSpannedWidth()
    {
        if (columnIndex < 0) {
            throw new IllegalStateException();
        }
        int i;
        if (spannedWidth < 0)
        {
            spannedWidth = 0;
            i = 0;
            while (i < gridSpan)
            {
                spannedWidth += table.getColumnWidth(columnIndex + i);
                i += 1;
            }
        }
        return spannedWidth;
    }

    /**
     * Example: a spanned width of 1000000 with the default 90000 left and right margins leaves
     * 820000; margins wider than the span give a negative result.
     */
    public final int getContentWidth()
    {
        return getSpannedWidth() - properties.getLeftMargin() - properties.getRightMargin();
    }

    /**
     * Works like getSpannedWidth, but adds the table's row heights over rowSpan rows starting at
     * rowIndex.
     */
    public final int getSpannedHeight()
    {
        if (rowIndex < 0) {
            throw new IllegalStateException();
        }
        int i;
        if (spannedHeight < 0)
        {
            spannedHeight = 0;
            i = 0;
            while (i < rowSpan)
            {
                spannedHeight += table.getRowHeight(rowIndex + i);
                i += 1;
            }
        }
        return spannedHeight;
    }

    public final int getContentHeight()
    {
        return getSpannedHeight() - properties.getTopMargin() - properties.getBottomMargin();
    }

    public final int getLeftMargin()
    {
        return properties.getLeftMargin();
    }

    public final int getTopMargin()
    {
        return properties.getTopMargin();
    }

    public final int getRightMargin()
    {
        return properties.getRightMargin();
    }

    public final int getBottomMargin()
    {
        return properties.getBottomMargin();
    }

    public final int getOrientation()
    {
        return properties.getOrientation();
    }
}

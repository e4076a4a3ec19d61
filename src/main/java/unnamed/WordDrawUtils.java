/*
 * Turns Word model blocks (paragraphs, tables, block collections) into layout and draw items, and
 * offers editing helpers for lists, indents and line spacing. Properties are resolved by layering
 * document defaults, styles, numbering levels and direct formatting; table cells also layer
 * conditional formats chosen by tableLook bits. createDrawItems links each block to its previous
 * paragraph before building it, since createLayoutOptions reads that link, and the options are
 * cached on the paragraph properties for layoutParagraph. State is shared through the application
 * singleton's document reader and a static template table-style cache. Selections are painted as
 * rectangles over text-layout lines on an Android Canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.QWImageSpan;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;
import com.qo.android.spans.QOAlignmentSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.model.CustomStyleProperties;
import org.apache.poi.xwpf.model.XBlockCollection;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XPicture;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class WordDrawUtils {
    /**
     * Template table styles parsed from the bundled table_styles_xml resource. ensureTableStyle
     * creates this on the first style miss and never resets it, so it lives as long as the class.
     * It is assigned before parsing starts, so after an IOException it keeps whatever was read and
     * the resource is not read again.
     */
    private static StyleSheet2 tableStyles;
    private static final BaseLogger log = BaseLogger.getInstanceFor(WordDrawUtils.class);
    private static String spaces = "          ";
    /**
     * layoutParagraph picks rtlCharFormatter when its isFrame argument is true and
     * ltrCharFormatter otherwise; one instance of each is shared by every layout.
     */
    public static final StyleAccessor ltrCharFormatter = new RunStyleAdapter((byte) 0);
    public static final StyleAccessor rtlCharFormatter = new RunStyleAdapter((byte) 0);

    /**
     * Public and mutable: getLineSpacingRatio uses this value as the line height whenever the
     * resolved rule is anything other than "auto", so changing it changes those ratios everywhere.
     */
    public static int autoLineSpacingTwips = 276;
    /**
     * Fallback line value used when getSpacingLine() reports -1 (unset), both in
     * getLineSpacingRatio and in the spacing span built by createLayoutOptions; 240 against the
     * ratio base of 240 gives 1.0.
     */
    private static int defaultLineSpacing = 240;
    private static Bitmap placeholderBitmap = null;
    /**
     * Keys compared by createAlignmentSpan. alignLeft is never compared, so "left" falls through
     * to style 0 like null or any unknown value.
     */
    private static String alignCenter = "center";
    private static String alignRight = "right";
    private static String alignLeft = "left";
    private static String alignBoth = "both";

    private WordDrawUtils() {
    }

    /**
     * Gives line height as a multiple of 240, after resolving the paragraph through
     * resolveParagraphProperties with no parent properties and the shared document reader as parse
     * context. An empty or null rule counts as "auto", and an unset line value (-1) becomes
     * defaultLineSpacing.
     */
    public static float getLineSpacingRatio(XParagraph paragraph) {
        float lineSpacing;
        String lineRule;
        XParagraphProperties paragraphProps = resolveParagraphProperties(paragraph,
                Quickword.getInstance().getDocumentReader(), null);
        if (paragraphProps != null) {
            lineRule = paragraphProps.getSpacingLineRule();
        } else {
            lineRule = null;
        }
        if (lineRule == null || lineRule.length() == 0) {
            lineRule = "auto";
        }
        int lineValue;
        if (paragraphProps != null) {
            lineValue = paragraphProps.getSpacingLine();
        } else {
            lineValue = -1;
        }
        // -1 is the unset marker returned by getSpacingLine and also the value used here when no
        // properties were resolved.
        if (lineValue == -1) {
            lineValue = defaultLineSpacing;
        }
        if ("auto".equals(lineRule)) {
            lineSpacing = (float) lineValue;
        } else {
            lineSpacing = (float) autoLineSpacingTwips;
        }
        return lineSpacing / 240.0f;
    }

    /**
     * Keeps the red, green and blue channels and forces alpha to 255, so 0x80FF0000 becomes
     * 0xFFFF0000 and an already opaque color comes back unchanged.
     */
    public static int toOpaqueArgb(int inColor) {
        int color = Color.argb(255, Color.red(inColor), Color.green(inColor), Color.blue(inColor));
        if (color == -1) {
            return -1;
        }
        return color;
    }

    // Moves the indent to the next multiple of 709 twips in the given direction, kept within the limits.
    private static int clampIndent(int fromVal, boolean increase, int leftLimit, int rightLimit) {
        // Worked cases with the 709 step: 1000 increasing gives 709 + 709 = 1418; 1000 decreasing
        // gives 709; -300 decreasing gives 0 - 709 = -709; an exact multiple such as 709
        // increasing just adds the step, giving 1418.
        int step;
        if (increase) {
            step = 1;
        } else {
            step = -1;
        }
        int toVal = fromVal + (step * 709);
        // Off-grid values are first truncated toward zero by integer division; the extra step is
        // added only when that truncation moved the value against the requested direction.
        if (fromVal % 709 != 0) {
            toVal = (fromVal / 709) * 709;
            if (fromVal >= 0 && increase) {
                toVal += step * 709;
            }
            if (fromVal <= 0 && !increase) {
                toVal += step * 709;
            }
        }
        // The lower bound is the negative of leftLimit, so with leftLimit 500 nothing goes below
        // -500.
        if (toVal < -leftLimit) {
            toVal = -leftLimit;
        }
        // Values above rightLimit - leftLimit are pulled back to 100 below that bound: limits 500
        // and 10000 give a bound of 9500, so 9800 becomes 9400.
        if (toVal > rightLimit - leftLimit) {
            toVal = (rightLimit - leftLimit) - 100;
        }
        return toVal;
    }

    /**
     * Chooses the bullet color in priority order: the numbering level's own color string, then the
     * paragraph mark's font color when it is non-blank, then the fallback -16777216. Color strings
     * go through DialogFactory.parseColor; any Throwable thrown during lookup or parsing is logged
     * and the value reached so far is kept. A result of -1 is replaced by the same fallback.
     */
    private static int getBulletColor2(NumberingReference list, XParagraphProperties prop) {
        int bulletColor = -16777216;
        try {
            if (list.getColor() == null || list.getColor() == "") {
                if (prop.getCharacterProperties() == null || prop.getCharacterProperties().getFontColor() == null
                        || prop.getCharacterProperties().getFontColor().trim().length() <= 0) {
                    bulletColor = -16777216;
                } else {
                    bulletColor = DialogFactory.parseColor(prop.getCharacterProperties().getFontColor());
                }
            } else {
                bulletColor = DialogFactory.parseColor(list.getColor());
            }
        } catch (Throwable t) {
            AppLog.logError("getBulletColor() ", t);
        }
        if (bulletColor == -1) {
            bulletColor = -16777216;
        }
        return bulletColor;
    }

    // Bullet lists map to types 1..9 (10 when no template matches), numbered lists to 101..109 (110 when no template matches).
    public static int getListNumberFormat(XParagraph first) {
        // Returns 0 when the paragraph has no list properties or its level is missing. The level
        // is reached by numId, then Numbering, then abstract numbering, then the level at the
        // paragraph's list level, all from the shared document reader.
        int type = 0;
        if (first.getListProps() == null) {
            return 0;
        }
        int id = first.getListProps().getNumId();
        int position = first.getListProps().getLevel();
        DocumentContext dc = Quickword.getInstance().getDocumentReader();
        XListLevel levelInfo = dc.getAbstractNumbering(Integer.valueOf(dc.getNumbering(Integer.valueOf(id)).getAbstractNumId())).getListLevel(position);
        // This branch is taken when the level is missing or not a bullet; a missing level ends
        // with 0, a numbered level is matched against the 101..109 templates.
        if (levelInfo == null || !"bullet".equals(levelInfo.getNumFormat())) {
            if (levelInfo == null || "bullet".equals(levelInfo.getNumFormat())) {
                if (levelInfo == null) {
                    type = 0;
                } else {
                    type = 110;
                }
            } else {
                String levelFormat = levelInfo.getNumFormat();
                String levelText = levelInfo.getLevelText();
                position = first.getListProps().getLevel();
                // Template numberings come from the reader's ranges map and are loaded from the
                // bundled resource when that map is null or empty, which also stores them on the
                // reader for later calls.
                TreeMap numberings = Quickword.getInstance().getDocumentReader().getRanges();
                if (numberings == null || numberings.size() == 0) {
                    numberings = loadDefaultNumbering();
                }
                // Numbered templates sit at keys 101..109 and are compared on their level 0. Their
                // "%1" placeholder is rewritten to the paragraph's level, so at level 2 a template
                // text "%1." becomes "%3." before comparing; format and text must both match and
                // the first match wins. Every key from 101 to 109 has to be present, since a
                // missing one leaves getListLevel called on null.
                for (int i = 101; i <= 109; i++) {
                    XListLevel lvl = ((AbstractNumbering) numberings.get(Integer.valueOf(i))).getListLevel(0);
                    if (lvl.getNumFormat().equals(levelFormat) &&
                            lvl.getLevelText().replaceAll("%1", "%" + (position + 1)).equals(levelText)) {
                        type = i;
                        break;
                    }
                }
                if (type == 0) {
                    type = 110;
                }
            }
        } else {
            // Bullet levels compare only the level text against templates 1..9, first match
            // winning; a template level with null text never matches, and no match at all gives
            // 10.
            String levelText2 = levelInfo.getLevelText();
            TreeMap numberings2 = Quickword.getInstance().getDocumentReader().getRanges();
            if (numberings2 == null || numberings2.size() == 0) {
                numberings2 = loadDefaultNumbering();
            }
            int i2 = 1;
            while (true) {
                if (i2 > 9) {
                    break;
                } else if (((AbstractNumbering) numberings2.get(Integer.valueOf(i2))).getListLevel(0).getLevelText() != null && ((AbstractNumbering) numberings2.get(Integer.valueOf(i2))).getListLevel(0).getLevelText().equals(levelText2)) {
                    type = i2;
                    break;
                } else {
                    i2++;
                }
            }
            if (type == 0) {
                type = 10;
            }
        }
        return type;
    }

    /**
     * Takes the resolved spacing-after of the preceding paragraph, divides it by 20 and truncates,
     * e.g. 200 gives 10 and 250 gives 12. Returns 0 when there is no previous block or it is not
     * an XParagraph.
     */
    public static int getTableIndent(XTable table, ParseContext2 ps) {
        int indent = 0;
        if (!(table.getPreviousBlock() == null || !(table.getPreviousBlock() instanceof XParagraph))) {
            indent = Style.resolveParagraphProperties((XParagraph) table.getPreviousBlock(), ps).getSpacingAfter();
        }
        return (int) (((float) indent) / 20.0f);
    }

    /**
     * Dispatches on the exact runtime class rather than instanceof, so a subclass of XParagraph or
     * XTable is rejected with IllegalArgumentException like any other block type.
     */
    public static BlockLayout createDrawItem(XPOIBlock block, PageHost dc, ParseContext2 ps, XParagraphProperties prop, XCharacterProperties charProp, AbstractPageLayout layoutFactory) {
        BlockLayout drawItem;
        if (block.getClass() == XParagraph.class) {
            drawItem = createParagraphDrawItem((XParagraph) block, dc, ps, prop, charProp, layoutFactory);
        } else if (block.getClass() == XTable.class) {
            drawItem = createTableDrawItem((XTable) block, dc, ps, layoutFactory);
        } else {
            throw new IllegalArgumentException("QWDrawUtils.createDrawItem() wrong instance of block");
        }
        return drawItem;
    }

    /**
     * Builds items for a nested block list through createDrawItems without table paragraph or
     * character overrides, passing ps as their parse context; returns null when subList is null.
     */
    public static DrawItemList createDrawItemList(PageHost dc, ParseContext2 subList, ParseContext2 ps, AbstractPageLayout layoutFactory) {
        if (subList != null) {
            return new DrawItemList(
                    createDrawItems(dc, subList.iterator(), ps, null, null, layoutFactory));
        }
        return null;
    }

    /**
     * Prepares one paragraph for layout: attaches image spans to picture runs, builds and caches
     * its layout options, then wraps it in a ParagraphLayout carrying the table-level property
     * overrides, the paragraph's shading fill and its shared id.
     */
    public static ParagraphLayout createParagraphDrawItem(XParagraph paragraph, PageHost dc, ParseContext2 parseContext,
                                                          XParagraphProperties prop, XCharacterProperties charProp, AbstractPageLayout layoutFactory) {
        for (int i = 0; i < paragraph.getRuns().size(); i++) {
            XCharacterRun morph = (XCharacterRun) paragraph.getRuns().get(i);
            // Only runs that carry picture data and have no image span yet get a new QWImageSpan,
            // so building the same paragraph again keeps the spans it already has.
            if (!(morph.getInternalObjectData() == null || morph.getProperties().imageSpan != null)) {
                XPicture picture = (XPicture) morph.getInternalObjectData();
                morph.getProperties().imageSpan = new QWImageSpan(picture, dc.getScale(), dc.getPageControl().touchTracker);
            }
        }
        // The third argument (named rtl in createLayoutOptions) is true only outside
        // ReflowDrawDelegate and when no table paragraph or character properties are passed; it
        // switches to level-based list indents, zero margins for non-list paragraphs and no tabs.
        // The last argument, stored as justified, is true for every factory other than
        // ReflowDrawDelegate.
        paragraph.getProps().layoutOptions = createLayoutOptions(paragraph, parseContext,
                !(layoutFactory instanceof ReflowDrawDelegate) && charProp == null && prop == null, prop,
                !(layoutFactory instanceof ReflowDrawDelegate));
        ParagraphLayout layout = new ParagraphLayout(paragraph, prop, charProp);
        layout.setShadingFill(paragraph.getProps().getShadingFill());
        layout.sharedId = paragraph.getSharedId();
        XParagraph.isLinked();
        // A freshly built layout starts marked as not needing relayout.
        layout.needsRelayout = false;
        return layout;
    }

    /**
     * Builds a table draw item row by row. Each cell gets its own stack of style layers: the
     * style's base table, row, cell, paragraph and character properties, then the horizontal and
     * vertical band formats, first and last column, first and last row, the four corner formats,
     * and finally the table's and cell's direct properties. Borders are gathered alongside into a
     * four-slot array, each layer overwriting the slots it defines. The zoom given to
     * DrawItemTable is the maximum zoom in page mode and the current zoom otherwise.
     */
    public static DrawItemTable createTableDrawItem(XTable table, PageHost dc, ParseContext2 ps, AbstractPageLayout layoutFactory) {
        int rowBandSize;
        int colBandSize;
        DrawItemTable drawTable = new DrawItemTable(table,
                dc.getPageControl().isPageMode() ? ZoomController4.getMaxZoom2() : dc.getPageControl().getZoom());
        StyleSheet2 styleProvider = ps.getStyleSheet();
        String tableStyleName = table.getTableProperties().getStyleId();
        XParagraphProperties tableParagraphProps = styleProvider.getParagraphProperties(tableStyleName);
        XCharacterProperties tableCharProps = styleProvider.getCharacterProperties(tableStyleName);
        XTableProperties tableTableProps = styleProvider.getTableProperties(tableStyleName);
        TableRowProperties tableRowProps = styleProvider.getTableRowProperties(tableStyleName);
        TableCellProperties tablePropertiesCell = styleProvider.getTableCellProperties(tableStyleName);
        HashMap StrXXTableStyleProperties = new HashMap();
        int tableLook = table.getTableProperties().getTableLook();
        // tableLook bits select which conditional formats are looked up: 32 firstRow, 128
        // firstCol, 64 lastRow, 256 lastCol. A null result stored in the map behaves like a
        // missing key for the later get(...) != null checks.
        if ((tableLook & 32) > 0) {
            StrXXTableStyleProperties.put("firstRow", styleProvider.getTableStyleProperties(tableStyleName, "firstRow"));
        }
        if ((tableLook & 128) > 0) {
            StrXXTableStyleProperties.put("firstCol", styleProvider.getTableStyleProperties(tableStyleName, "firstCol"));
        }
        if ((tableLook & 64) > 0) {
            StrXXTableStyleProperties.put("lastRow", styleProvider.getTableStyleProperties(tableStyleName, "lastRow"));
        }
        if ((tableLook & 256) > 0) {
            StrXXTableStyleProperties.put("lastCol", styleProvider.getTableStyleProperties(tableStyleName, "lastCol"));
        }
        // Banding works the other way round: horizontal bands are included while bit 512 is clear
        // and vertical bands while bit 1024 is clear.
        if ((tableLook & 512) == 0) {
            StrXXTableStyleProperties.put("band1Horz", styleProvider.getTableStyleProperties(tableStyleName, "band1Horz"));
            StrXXTableStyleProperties.put("band2Horz", styleProvider.getTableStyleProperties(tableStyleName, "band2Horz"));
        }
        if ((tableLook & 1024) == 0) {
            StrXXTableStyleProperties.put("band1Vert", styleProvider.getTableStyleProperties(tableStyleName, "band1Vert"));
            StrXXTableStyleProperties.put("band2Vert", styleProvider.getTableStyleProperties(tableStyleName, "band2Vert"));
        }
        // Corner formats need both their row and column bits, e.g. neCell needs 32 (firstRow) and
        // 256 (lastCol).
        if ((tableLook & 32) > 0 && (tableLook & 256) > 0) {
            StrXXTableStyleProperties.put("neCell", styleProvider.getTableStyleProperties(tableStyleName, "neCell"));
        }
        if ((tableLook & 32) > 0 && (tableLook & 128) > 0) {
            StrXXTableStyleProperties.put("nwCell", styleProvider.getTableStyleProperties(tableStyleName, "nwCell"));
        }
        if ((tableLook & 64) > 0 && (tableLook & 256) > 0) {
            StrXXTableStyleProperties.put("seCell", styleProvider.getTableStyleProperties(tableStyleName, "seCell"));
        }
        if ((tableLook & 64) > 0 && (tableLook & 128) > 0) {
            StrXXTableStyleProperties.put("swCell", styleProvider.getTableStyleProperties(tableStyleName, "swCell"));
        }
        ArrayList rows = table.getRows();
        int rowIndex = 0;
        while (true) {
            int rowIndex2 = rowIndex;
            if (rowIndex2 < rows.size()) {
                XTableRow row = (XTableRow) rows.get(rowIndex2);
                RowInfo rowInfo = new RowInfo();
                // A row height of -1 means unset and leaves RowInfo's default; otherwise it is
                // divided by 20, so 400 becomes 20.0.
                if (row.getHeight() != -1) {
                    rowInfo.height = row.getHeight() / 20.0f * 1.0f;
                }
                if (row.getRowProperties().getGridBefore() > 0) {
                    rowInfo.gridBefore = row.getRowProperties().getGridBefore();
                }
                // Grid columns are counted from gridBefore and advanced by each cell's gridSpan:
                // with gridBefore 1 and spans 2 and 1, the cells cover columns 1–2 and 3, passed
                // to setCellInfo as start and last grid column.
                int startGridCol = row.getRowProperties().getGridBefore();
                ArrayList cells = row.getCells();
                int cellIndex = 0;
                while (true) {
                    int cellIndex2 = cellIndex;
                    if (cellIndex2 >= cells.size()) {
                        break;
                    }
                    XTableCell cell = (XTableCell) cells.get(cellIndex2);
                    int endGridCol = startGridCol + cell.getGridSpan();
                    int lastGridCol = endGridCol - 1;
                    BlockMetrics cellTokens = new BlockMetrics();
                    // Band sizes come from the table's own properties unless they are -1, then
                    // from the style's table properties, then default to 1 when the style has
                    // none. They divide the band parity below, so they must be nonzero.
                    if (table.getProperties().getRowBandSize() == -1) {
                        if (tableTableProps == null) {
                            rowBandSize = 1;
                        } else {
                            rowBandSize = tableTableProps.getRowBandSize();
                        }
                    } else {
                        rowBandSize = table.getProperties().getRowBandSize();
                    }
                    if (table.getProperties().getColBandSize() == -1) {
                        if (tableTableProps == null) {
                            colBandSize = 1;
                        } else {
                            colBandSize = tableTableProps.getColBandSize();
                        }
                    } else {
                        colBandSize = table.getProperties().getColBandSize();
                    }
                    // Band parity skips the header row when a firstRow format is present: with
                    // rowBandSize 1, row 1 gives (1 - 1) / 1 = 0 and is band1, row 2 gives 1 and
                    // is band2; with rowBandSize 2, rows 1–2 are band1 and rows 3–4 band2. Columns
                    // use the cell index, colBandSize and firstCol the same way.
                    boolean useBand1Horz = ((rowIndex2 - (StrXXTableStyleProperties.get("firstRow") == null ? 0 : 1)) / rowBandSize) % 2 == 0;
                    boolean displayFirstColumn = ((cellIndex2 - (StrXXTableStyleProperties.get("firstCol") == null ? 0 : 1)) / colBandSize) % 2 == 0;
                    boolean firstRow = rowIndex2 == 0;
                    // A one-row table's only row counts as first, not last, and a cell alone in
                    // its row counts as first column, not last.
                    boolean lastRow = !firstRow && rowIndex2 == table.getRows().size() - 1;
                    boolean firstColumn = cellIndex2 == 0;
                    boolean lastColumn = !firstColumn && cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1;
                    boolean cellNordWest = firstRow && firstColumn;
                    // A northeast cell must not also be northwest, so a single-cell first row can
                    // take only the nwCell format; likewise southeast excludes southwest.
                    boolean cellNordEast = !cellNordWest && firstRow && lastColumn;
                    boolean cellSouthWest = lastRow && firstColumn;
                    boolean cellSouthEast = !cellSouthWest && lastRow && lastColumn;
                    boolean cellNordWestExists = StrXXTableStyleProperties.get("nwCell") != null;
                    boolean cellNordEastExists = StrXXTableStyleProperties.get("neCell") != null;
                    boolean cellSouthWestExists = StrXXTableStyleProperties.get("swCell") != null;
                    boolean cellSouthEastExists = StrXXTableStyleProperties.get("seCell") != null;
                    // Banding is dropped on an edge whose corner format exists: the first row gets
                    // no horizontal band when nwCell or neCell is present, and the first column no
                    // vertical band when nwCell or swCell is present; last row and last column
                    // follow the same rule with their corners.
                    boolean noneBandWhenRowExists = rowBandSize != -1;
                    boolean noneBandWhenColumnExists = colBandSize != -1;
                    if (firstRow) {
                        if (cellNordWestExists || cellNordEastExists) {
                            noneBandWhenRowExists = false;
                        }
                    } else if (lastRow && (cellSouthWestExists || cellSouthEastExists)) {
                        noneBandWhenRowExists = false;
                    }
                    if (firstColumn) {
                        if (cellNordWestExists || cellSouthWestExists) {
                            noneBandWhenColumnExists = false;
                        }
                    } else if (lastColumn && (cellNordEastExists || cellSouthEastExists)) {
                        noneBandWhenColumnExists = false;
                    }
                    // Slots are top, bottom, left, right, as filled by collectCellBorders; the
                    // first call uses the style's base cell properties with the cell's real table
                    // edges.
                    BorderProperties[] borders = new BorderProperties[4];
                    collectCellBorders(borders, tablePropertiesCell, firstRow,
                            rowIndex2 == table.getRows().size() - 1, firstColumn,
                            cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1);
                    XTableProperties cellTableProps;
                    TableRowProperties cellTableRowProps;
                    TableCellProperties cellTableCellProps;
                    XParagraphProperties cellTableParegraphProps;
                    XCharacterProperties cellTableCharProps;
                    if (StrXXTableStyleProperties.get("wholeTable") != null) {
                        cellTableProps = Style.mergeTableProperties(tableTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getTableProperties());
                        cellTableRowProps = Style.mergeTableRowProperties(tableRowProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getTableRowProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(tablePropertiesCell, ((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getParagraphProperties(), tableParagraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getCharacterProperties(), tableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("wholeTable")).getTableCellProperties(), firstRow,
                                rowIndex2 == table.getRows().size() - 1, firstColumn,
                                cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1);
                    } else {
                        cellTableCellProps = tablePropertiesCell;
                        cellTableRowProps = tableRowProps;
                        cellTableProps = tableTableProps;
                        cellTableCharProps = tableCharProps;
                        cellTableParegraphProps = tableParagraphProps;
                    }
                    String styleProperty = useBand1Horz ? "band1Horz" : "band2Horz";
                    if (noneBandWhenRowExists && StrXXTableStyleProperties.get(styleProperty) != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get(styleProperty)).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get(styleProperty)).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get(styleProperty)).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get(styleProperty)).getCharacterProperties(), cellTableCharProps);
                        // For a band layer the top and bottom edges are band boundaries, not table
                        // edges: the outer top border applies when the previous row is in the
                        // other band and the outer bottom border when the next row is. With
                        // rowBandSize 1 and no firstRow, row 1 is band2 while row 0 is band1, so
                        // row 1 takes the band's top border.
                        boolean nextRowBand1 = ((rowIndex2 + 1 - (StrXXTableStyleProperties.get("firstRow") == null ? 0 : 1)) / rowBandSize) % 2 == 0;
                        boolean previousRowBand1 = (rowIndex2 - 1) - (StrXXTableStyleProperties.get("firstRow") == null ? 0 : 1) >= 0
                                && ((rowIndex2 - 1) - (StrXXTableStyleProperties.get("firstRow") == null ? 0 : 1)) / rowBandSize % 2 == 0;
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get(styleProperty)).getTableCellProperties(),
                                useBand1Horz != previousRowBand1, useBand1Horz != nextRowBand1, firstColumn,
                                cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1);
                    }
                    String imgStyleProperty = displayFirstColumn ? "band1Vert" : "band2Vert";
                    if (noneBandWhenColumnExists && StrXXTableStyleProperties.get(imgStyleProperty) != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get(imgStyleProperty)).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get(imgStyleProperty)).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get(imgStyleProperty)).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get(imgStyleProperty)).getCharacterProperties(), cellTableCharProps);
                        // Vertical bands mirror this with cell indices: left and right edges
                        // switch to the band's outer borders where the band changes, while top and
                        // bottom follow the real table edges.
                        boolean nextColumnBand1 = ((cellIndex2 + 1 - (StrXXTableStyleProperties.get("firstCol") == null ? 0 : 1)) / colBandSize) % 2 == 0;
                        boolean previousColumnBand1 = (cellIndex2 - 1) - (StrXXTableStyleProperties.get("firstCol") == null ? 0 : 1) >= 0
                                && ((cellIndex2 - 1) - (StrXXTableStyleProperties.get("firstCol") == null ? 0 : 1)) / colBandSize % 2 == 0;
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get(imgStyleProperty)).getTableCellProperties(), firstRow,
                                rowIndex2 == table.getRows().size() - 1, displayFirstColumn != previousColumnBand1, displayFirstColumn != nextColumnBand1);
                    }
                    // Column layers use the four-argument collectCellBorders, which keeps the
                    // layer's own left and right borders and uses the inside horizontal border on
                    // inner rows.
                    if (firstColumn && StrXXTableStyleProperties.get("firstCol") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstCol")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstCol")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("firstCol")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("firstCol")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstCol")).getTableCellProperties(), firstRow, rowIndex2 == table.getRows().size() - 1);
                    }
                    if (lastColumn && StrXXTableStyleProperties.get("lastCol") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastCol")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastCol")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("lastCol")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("lastCol")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastCol")).getTableCellProperties(), firstRow, rowIndex2 == table.getRows().size() - 1);
                    }
                    // Row layers pass true for top and bottom, so every cell of the first or last
                    // row takes that layer's outer top and bottom borders, with inside vertical
                    // borders between its cells.
                    if (firstRow && StrXXTableStyleProperties.get("firstRow") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstRow")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstRow")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("firstRow")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("firstRow")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("firstRow")).getTableCellProperties(), true, true, firstColumn, cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1);
                    }
                    if (lastRow && StrXXTableStyleProperties.get("lastRow") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastRow")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastRow")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("lastRow")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("lastRow")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("lastRow")).getTableCellProperties(), true, true, firstColumn, cellIndex2 == ((XTableRow) table.getRows().get(rowIndex2)).getCells().size() - 1);
                    }
                    // Corner layers come last among the conditional formats and take all four
                    // outer borders of their layer.
                    if (cellNordWest && StrXXTableStyleProperties.get("nwCell") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("nwCell")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("nwCell")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("nwCell")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("nwCell")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("nwCell")).getTableCellProperties(), true, true, true, true);
                    }
                    if (cellNordEast && StrXXTableStyleProperties.get("neCell") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("neCell")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("neCell")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("neCell")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("neCell")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("neCell")).getTableCellProperties(), true, true, true, true);
                    }
                    if (cellSouthWest && StrXXTableStyleProperties.get("swCell") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("swCell")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("swCell")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("swCell")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("swCell")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("swCell")).getTableCellProperties(), true, true, true, true);
                    }
                    if (cellSouthEast && StrXXTableStyleProperties.get("seCell") != null) {
                        cellTableProps = Style.mergeTableProperties(cellTableProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("seCell")).getTableProperties());
                        cellTableCellProps = Style.mergeTableCellProperties(cellTableCellProps, ((CustomStyleProperties) StrXXTableStyleProperties.get("seCell")).getTableCellProperties());
                        cellTableParegraphProps = Style.mergeParagraphProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("seCell")).getParagraphProperties(), cellTableParegraphProps);
                        cellTableCharProps = Style.mergeCharacterProperties(((CustomStyleProperties) StrXXTableStyleProperties.get("seCell")).getCharacterProperties(), cellTableCharProps);
                        collectCellBorders(borders, ((CustomStyleProperties) StrXXTableStyleProperties.get("seCell")).getTableCellProperties(), true, true, true, true);
                    }
                    // Direct properties come last: the table's own table properties and the cell's
                    // own cell properties are merged over the layered style result.
                    XTableProperties cellXTableProperties = Style.mergeTableProperties(cellTableProps, table.getTableProperties());
                    Style.mergeTableRowProperties(cellTableRowProps, ((XTableRow) table.getRows().get(rowIndex2)).getRowProperties());
                    TableCellProperties tableCellProperties = Style.mergeTableCellProperties(cellTableCellProps,
                            ((XTableCell) ((XTableRow) table.getRows().get(rowIndex2)).getCells().get(cellIndex2)).getCellProperties());
                    cellTokens.setCellInfo(table, rowIndex2, cellIndex2, cellXTableProperties, tableCellProperties, borders, startGridCol, lastGridCol);
                    cellTokens.setCharProperties(cellTableCharProps);
                    cellTokens.setParaProperties(cellTableParegraphProps);
                    // Only tables with a style id write the resolved shading, borders, margins and
                    // character properties back onto the cell model and merge those character
                    // properties into every run of the cell's paragraphs.
                    if (table.getTableProperties().getStyleId() != null) {
                        table.getCell(rowIndex2, cellIndex2).extractedCellShading = tableCellProperties.getShading();
                        table.getCell(rowIndex2, cellIndex2).extractedBorderProperties = borders;
                        table.getCell(rowIndex2, cellIndex2).extractedMargins = tableCellProperties.getCellMargins();
                        table.getCell(rowIndex2, cellIndex2).extractedCharacterProperties = cellTableCharProps;
                        applyCellCharProperties(table.getCell(rowIndex2, cellIndex2), cellTableCharProps);
                    }
                    // Each cell becomes a TableCellLayout in row order; the row is added to the
                    // table once all its cells are built.
                    TableCellLayout layout = new TableCellLayout(cellTokens, cell, layoutFactory);
                    rowInfo.cells.add(layout);
                    cellIndex = cellIndex2 + 1;
                    startGridCol = endGridCol;
                }
                drawTable.addRow(rowInfo);
                rowIndex = rowIndex2 + 1;
            } else {
                return drawTable;
            }
        }
    }

    /**
     * Lays out one paragraph as a TextLayout; contents[0] holds its characters and contents[1] its
     * runs. Layout options are built here only when none are cached yet, using the progress
     * reporter's document as parse context. Link handling may split the runs into a new array;
     * formatting is then applied to that array and, when it differs, to the original runs as well.
     */
    public static TextLayout layoutParagraph(XParagraph paragraph, int width, float zoom, boolean rtl, boolean justified, boolean isFrame, XParagraphProperties paragraphProperties, XCharacterProperties characterProperties) {
        Object[] contents = paragraph.getContents();
        char[] text = (char[]) contents[0];
        StyleAccessor style = isFrame ? rtlCharFormatter : ltrCharFormatter;
        if (paragraph.getProps().layoutOptions == null) {
            AlignedLine options = createLayoutOptions(paragraph, Quickword.getInstance().getProgressReporter().document, justified, paragraphProperties, isFrame);
            paragraph.getProps().layoutOptions = options;
        }
        XCharacterRun[] morphs = (XCharacterRun[]) applyHyperlinks(contents, paragraph)[1];
        if (morphs != contents[1]) {
            applyRunFormatting(paragraph, (XCharacterRun[]) contents[1], characterProperties);
        }
        applyRunFormatting(paragraph, morphs, characterProperties);
        float limit = -1.0f;
        // In rtl mode images are limited to the width minus the start indent, with the indent
        // capped at half the width. With width 600 and start indent 100 the limit is 500; an image
        // 400 wide at zoom 1.5 would need 600, so its scale becomes 500 / 400 = 1.25. Otherwise
        // the limit stays -1 and every image uses the zoom.
        if (rtl) {
            AlignedLine options2 = (AlignedLine) paragraph.getProps().layoutOptions;
            // width / 2 is integer division before widening, so a width of 601 gives 300.0.
            float halfWidth = width / 2;
            float indent = options2.getStartIndent(zoom);
            float endIndent = options2.getEndIndent(zoom);
            limit = ((float) width) - new float[]{Math.min(indent, halfWidth), Math.min(endIndent, halfWidth)}[0];
        }
        for (int i = 0; i < morphs.length; i++) {
            XCharacterRun morph = morphs[i];
            if (morph.getProperties().imageSpan != null) {
                QWImageSpan imageSpan = (QWImageSpan) morph.getProperties().imageSpan;
                float scale;
                if (limit < 0.0f || ((float) imageSpan.getUnscaledWidth()) * zoom <= limit) {
                    scale = zoom;
                } else {
                    scale = 1.0f * limit / ((float) imageSpan.getUnscaledWidth());
                }
                imageSpan.setScale(scale);
            }
        }
        // A paragraph without runs gets one synthetic run starting at 0 with the paragraph mark's
        // character properties, or new empty ones, so the layout still has formatting to measure.
        if (morphs.length == 0) {
            XCharacterProperties prop = paragraph.getProps().getCharacterProperties() != null ? paragraph.getProps().getCharacterProperties() : new XCharacterProperties();
            XCharacterRun morph2 = new XCharacterRun((String) null, prop);
            morph2.setStartAt(0);
            morphs = new XCharacterRun[]{morph2};
            applyRunFormatting(paragraph, morphs, characterProperties);
        }
        // The last TextLayout argument is half the width in rtl mode and a very large value
        // otherwise.
        float latitude = rtl ? ((float) width) / 2.0f : 2.1474836E09f;
        AlignedLine layoutOptions = (AlignedLine) paragraph.getProps().layoutOptions;
        TextLayout layout = new TextLayout(text, morphs, layoutOptions, width, zoom, latitude, style);
        return layout;
    }

    /**
     * Maps alignment strings to QOAlignmentSpan styles: "center" gives 2, "right" 1, "both" 3, and
     * null, "left" or anything else 0.
     */
    private static QOAlignmentSpan createAlignmentSpan(String format) {
        int contentStyle = 0;
        if (format != null) {
            if (format.equals(alignCenter)) {
                contentStyle = 2;
            } else if (format.equals(alignRight)) {
                contentStyle = 1;
            } else if (format.equals(alignBoth)) {
                contentStyle = 3;
            } else {
                contentStyle = 0;
            }
        }
        return new QOAlignmentSpan(contentStyle);
    }

    /**
     * Builds the AlignedLine options for a paragraph: margins, an optional list label run,
     * alignment, paragraph spacing, line spacing and tabs. Properties come from
     * resolveParagraphProperties with paragraphProperties as parent; apart from the null-checked
     * indentation lookups they are used directly, so resolution must return a value. The rtl flag
     * switches to fixed list indents, zero non-list margins, no list alignment and no tabs.
     */
    private static AlignedLine createLayoutOptions(XParagraph paragraph, ParseContext2 parseContext, boolean rtl, XParagraphProperties paragraphProperties, boolean isSpanSet) {
        AlignedLine opts = new AlignedLine();
        int height = 0;
        XCharacterRun[] morphs = (XCharacterRun[]) paragraph.getContents()[1];
        for (int i = 0; i < morphs.length; i++) {
            int size = (int) morphs[i].getProperties().getFontSize() / 2;
            if (size == 0) {
                size = 11;
            }
            height = Math.max(height, Math.min(size, 72));
        }
        XParagraphProperties paragraphProps = resolveParagraphProperties(paragraph, parseContext, paragraphProperties);
        NumberingReference list = paragraph.getListProps();
        if (list != null) {
            IndentationProperties listIndent;
            if (paragraphProps != null) {
                listIndent = paragraphProps.getIndentationProperties();
            } else {
                listIndent = null;
            }
            int[] levelIndent;
            // In rtl mode list margins depend only on the level L: {(L + 1) × 709, L × 709 - (L +
            // 1) × 709, 0, 0}. Level 1 gives {1418, -709, 0, 0}, and the second slot is -709 at
            // every level.
            if (rtl) {
                int level = list.getLevel();
                int addend = (int) (((float) (1 + level)) * 709.0f);
                levelIndent = new int[]{addend, ((int) (((float) level) * 709.0f)) - addend, 0, 0};
            } else {
                levelIndent = getIndentValues(listIndent);
            }
            // A missing label is regenerated with refreshLabels, tried once more after
            // resetIndentation walks the paragraph, and replaced by an empty label if still null.
            String text3 = list.getLabel();
            if (text3 == null) {
                ((XListProperties) list).refreshLabels();
                text3 = list.getLabel();
                if (text3 == null) {
                    resetIndentation(paragraph);
                    text3 = list.getLabel();
                }
                if (text3 == null) {
                    text3 = "";
                }
            }
            // A level without run properties (no w:rPr) names no font, like an empty name: the
            // label takes the paragraph's font.
            XCharacterProperties labelProperties = list.getCharacterProperties();
            String font = labelProperties != null ? labelProperties.getAsciiFont() : null;
            if (font == null || font.trim().length() == 0) {
                // When the paragraph mark has no character properties either, the font name
                // becomes the empty string.
                font = getParagraphCharProperties(paragraph) != null ? getParagraphCharProperties(paragraph).getAsciiFont() : "";
            }
            String text2;
            // Symbol font characters are stored in the 0xF000 private range.
            if (text3.length() <= 0 || (text3.codePointAt(0) & 61440) != 61440) {
                text2 = text3;
            } else {
                // Only the low 12 bits of the first code point are kept, so a label starting with
                // 0xF123 becomes the single character 0x123 and the rest of the label is dropped.
                text2 = "" + (char) (text3.codePointAt(0) & 4095);
            }
            // The color lookup uses the paragraph's direct properties, not the resolved set.
            int bulletColor = getBulletColor2(list, paragraph.getProps());
            boolean bold = list.isBold();
            opts.margins = levelIndent;
            // Label size is the level's size, 24 when that is zero or negative, and the paragraph
            // mark's size whenever that is positive.
            float bulletSize2 = list.getFontSize();
            if (bulletSize2 <= 0.0f) {
                bulletSize2 = 24.0f;
            }
            if (getParagraphCharProperties(paragraph) != null) {
                float tempSize = getParagraphCharProperties(paragraph).getFontSize();
                if (tempSize > 0.0f) {
                    bulletSize2 = tempSize;
                }
            }
            opts.run = new TextLayoutRun(bulletColor, bulletSize2, text2, font, bold, isSpanSet);
            // With rtl the alignment passed is null, which createAlignmentSpan maps to style 0.
            opts.alignmentSpan = createAlignmentSpan(rtl ? null : paragraphProps.getAlignment());
        } else {
            IndentationProperties listIndent;
            if (paragraphProps != null) {
                listIndent = paragraphProps.getIndentationProperties();
            } else {
                listIndent = null;
            }
            opts.margins = rtl ? new int[]{0, 0, 0, 0} : getIndentValues(listIndent);
            opts.alignmentSpan = createAlignmentSpan(paragraphProps.getAlignment());
        }
        XPOIBlock previousBlock = paragraph.getPreviousBlock();
        XParagraph previousParagraph;
        int runCount;
        boolean skipSpacing;
        // Looks at the last run of the previous block's last paragraph; a missing block or
        // paragraph, a null run list or an empty one leaves skipSpacing false.
        if (previousBlock != null && (previousParagraph = previousBlock.getLastParagraph()) != null && previousParagraph.getRuns() != null
                && (runCount = previousParagraph.getRuns().size()) > 0) {
            List previousRuns = previousParagraph.getRuns();
            XCharacterRun lastRun = (XCharacterRun) previousRuns.get(runCount - 1);
            // Spacing after is dropped when the previous paragraph ends with a run matching isLineBreak()
            // that has empty or missing getText().
            skipSpacing = lastRun.isLineBreak() && (lastRun.getText() == null || lastRun.getText().length() == 0);
        } else {
            skipSpacing = false;
        }
        // spacingAfter starts as this paragraph's spacing before, or 0 when skipSpacing is set;
        // offsetBefore below holds the previous paragraph's spacing after.
        int spacingAfter = skipSpacing ? 0 : paragraphProps.getSpacingBefore();
        int offsetBefore = 0;
        // offsetBefore is filled only when the previous block is an XParagraph, whose properties
        // are resolved without a parent.
        if (!(paragraph.getPreviousBlock() == null || !(paragraph.getPreviousBlock() instanceof XParagraph))) {
            XParagraphProperties parentProperties = Style.resolveParagraphProperties((XParagraph) paragraph.getPreviousBlock(), parseContext);
            offsetBefore = parentProperties.getSpacingAfter();
            // Contextual spacing on the previous paragraph with the same style id, or both ids
            // null, subtracts its spacing after and clears it: before 120 and previous after 200
            // give -80 and 0, which the clamp below turns into 0.
            if (parentProperties.isContextualSpacing()) {
                String currentStyle = paragraphProps.getStyleId();
                String parentStyle = parentProperties.getStyleId();
                if ((currentStyle != null && currentStyle.equals(parentStyle)) || (currentStyle == null && parentStyle == null)) {
                    spacingAfter -= offsetBefore;
                    offsetBefore = 0;
                }
            }
            // Contextual spacing on this paragraph with the same style id clears its own spacing
            // before, whatever the previous paragraph set.
            if (paragraphProps.isContextualSpacing()) {
                String currentStyle2 = paragraphProps.getStyleId();
                String parentStyle2 = parentProperties.getStyleId();
                if ((currentStyle2 != null && currentStyle2.equals(parentStyle2)) || (currentStyle2 == null && parentStyle2 == null)) {
                    spacingAfter = 0;
                }
            }
        }
        // The gap is the larger of the two values, not their sum: before 120 and previous after
        // 200 give 200. Negative results are clamped to 0.
        int paraShift = Math.max(spacingAfter, offsetBefore);
        if (paraShift < 0) {
            paraShift = 0;
        }
        // Line rule and value use the same defaults as getLineSpacingRatio: an empty rule becomes
        // "auto" and an unset value of -1 becomes defaultLineSpacing.
        String lineSpacingRule = paragraphProps != null ? paragraphProps.getSpacingLineRule() : null;
        if (lineSpacingRule == null || lineSpacingRule.length() == 0) {
            lineSpacingRule = "auto";
        }
        int lineValue;
        if (paragraphProps != null) {
            lineValue = paragraphProps.getSpacingLine();
        } else {
            lineValue = -1;
        }
        if (lineValue == -1) {
            lineValue = defaultLineSpacing;
        }
        opts.decoration = new LineSpacingSpan2(paraShift, lineSpacingRule, lineValue);
        // rtl mode drops tab stops; includeRunMetrics is set in every case.
        opts.runs = rtl ? null : paragraphProps.getTabs();
        opts.justified = isSpanSet;
        opts.includeRunMetrics = true;
        return opts;
    }

    /**
     * Builds draw items for a block sequence in order. Each block is linked to the previous
     * paragraph before its item is built, because createLayoutOptions reads that link for spacing.
     * Tables and block collections reset the link to null, so the paragraph after them sees no
     * previous block. Blocks of any other class produce no item.
     */
    public static ArrayList createDrawItems(PageHost dc, Iterator blocks, ParseContext2 header, XParagraphProperties tableParagraphProperties, XCharacterProperties tableCharProperties, AbstractPageLayout layoutFactory) {
        ArrayList result = new ArrayList();
        XParagraph previous = null;
        while (blocks.hasNext()) {
            Object block = blocks.next();
            if (block.getClass() == XParagraph.class) {
                XParagraph token = (XParagraph) block;
                token.setPreviousBlock(previous);
                // A shared id of -1 means unassigned: a new slot is allocated and the paragraph
                // stored under it in StoreInstance, so each paragraph gets its id only once.
                if (token.getSharedId() == -1) {
                    StoreInstance store = StoreInstance.instance;
                    int newStoreId = ObjectSlots.allocateSlot();
                    StoreInstance.instance.put(Integer.valueOf(newStoreId), token);
                    token.setSharedId(newStoreId);
                }
                // Hidden paragraphs get no draw item but still become the previous block for the
                // next paragraph.
                if (!isHiddenParagraph(token)) {
                    result.add(createParagraphDrawItem(token, dc, header, tableParagraphProperties, tableCharProperties, layoutFactory));
                }
                previous = token;
            } else if (block.getClass() == XTable.class) {
                XTable token2 = (XTable) block;
                token2.setPreviousBlock(previous);
                result.add(createTableDrawItem(token2, dc, header, layoutFactory));
                previous = null;
            } else if (block.getClass() == XBlockCollection.class) {
                XBlockCollection token3 = (XBlockCollection) block;
                token3.setPreviousBlock(previous);
                result.add(createDrawItemList(dc, token3, header, layoutFactory));
                previous = null;
            }
        }
        return result;
    }

    /**
     * Numbers endnote references in one paragraph with a running counter and returns an {endnote
     * id, run start} pair per reference. Each reference increments the counter; a label whose
     * value differs from the new count is updated, or created as a NumberLabelRenderer when
     * absent. Relayout happens only when hasChanges ends non-zero: creating a label sets it, while
     * updating an existing label leaves it at 0 if it was 0. Nested locations also relay their
     * table. A null counter numbers nothing and returns an empty list.
     */
    public static ArrayList applyFootnotes(TextPosition location, ParagraphLayout parLayout, DocumentContext dc, AbstractPageLayout layoutFactory, Counter counter) {
        ArrayList footnoteIds = new ArrayList<>();
        if (counter != null) {
            XCharacterRun[] characterRuns = (XCharacterRun[]) parLayout.getParagraph().getContents()[1];
            int hasChanges = 0;
            for (int i = 0; i < characterRuns.length; i++) {
                XCharacterRun run = characterRuns[i];
                if (run.isEndnoteReference()) {
                    footnoteIds.add(new Integer[]{run.getEndnoteId(), Integer.valueOf(run.startAt)});
                    XCharacterProperties prop = run.getProperties();
                    counter.increment();
                    int number = counter.getCount();
                    if (number != (prop.footnoteSpan != null ? ((NumberLabelRenderer) prop.footnoteSpan).getValue() : -1)) {
                        if (hasChanges == 0 && prop.footnoteSpan != null) {
                            hasChanges = 0;
                        } else {
                            hasChanges = 1;
                        }
                        if (prop.footnoteSpan != null) {
                            ((NumberLabelRenderer) prop.footnoteSpan).setValue(number);
                        } else {
                            prop.footnoteSpan = new NumberLabelRenderer(run, number);
                        }
                    }
                }
            }
            if (hasChanges != 0) {
                parLayout.invalidate();
                if (location.isNested()) {
                    PathNode.layoutTable(location, dc, layoutFactory);
                }
            }
        }
        return footnoteIds;
    }

    /**
     * Parses the bundled numbering_xml resource into a separate DocumentContext and stores its
     * abstract numberings as the shared reader's ranges, so later lookups reuse them. Logs and
     * returns null when an IOException is thrown.
     */
    private static TreeMap loadDefaultNumbering() {
        TreeMap ranges = null;
        try {
            InputStream is = Quickword.getInstance().getResources().openRawResource(ResourceIds.rawId("numbering_xml"));
            if (is != null) {
                DocumentContext dc = new DocumentContext();
                NumberingReader templateNumbering = new NumberingReader(dc);
                templateNumbering.parse(is);
                ranges = dc.getAbstractNumberings();
                Quickword.getInstance().getDocumentReader().setRanges(ranges);
                is.close();
            }
        } catch (IOException e) {
            AppLog.logError("Error get template numbering from resource", e);
        }
        return ranges;
    }

    /**
     * Looks up a template abstract numbering by its integer key, loading the bundled defaults
     * first when the reader has none; an absent key returns null.
     */
    public static AbstractNumbering getNumbering(int type) {
        TreeMap ranges = Quickword.getInstance().getDocumentReader().getRanges();
        if (ranges == null || ranges.size() == 0) {
            ranges = loadDefaultNumbering();
        }
        return (AbstractNumbering) ranges.get(Integer.valueOf(type));
    }

    /**
     * Follows numId to the Numbering and then to its abstract numbering in the shared reader; the
     * paragraph must have list properties.
     */
    private static AbstractNumbering getParagraphNumbering(XParagraph paragraph) {
        int id = paragraph.getListProps().getNumId();
        DocumentContext dc = Quickword.getInstance().getDocumentReader();
        return dc.getAbstractNumbering(Integer.valueOf(dc.getNumbering(Integer.valueOf(id)).getAbstractNumId()));
    }

    /**
     * Returns the paragraph mark's character properties, or null when the paragraph has no
     * properties or they hold none.
     */
    private static XCharacterProperties getParagraphCharProperties(XParagraph paragraph) {
        XParagraphProperties paragraphProp = paragraph.getProps();
        XCharacterProperties paragraphCharProp = null;
        if (paragraphProp != null) {
            XCharacterProperties charProp = paragraphProp.getCharacterProperties();
            if (charProp != null) {
                paragraphCharProp = charProp;
            }
        }
        return paragraphCharProp;
    }

    /**
     * Copies a run for image handling and sets its hyperlink index, field id and field role to -1
     * so the copy is not tied to links or fields. When the copy carries a picture and the source
     * run has an image span, the copy gets cloneWithPicture(pr) of that span, bound to the copy's
     * own picture object.
     */
    public static XCharacterRun cloneRunForImage(XCharacterRun morph) {
        XCharacterRun morph2 = morph.copy();
        XCharacterProperties prop;
        morph2.setHyperlinkIndex(-1);
        morph2.setFieldId(-1);
        morph2.setFieldRole(-1);
        XPicture pr = (XPicture) morph2.getInternalObjectData();
        if (pr != null) {
            prop = morph.getProperties();
            if (!(prop == null || prop.imageSpan == null)) {
                QWImageSpan sl = (QWImageSpan) prop.imageSpan;
                morph2.getProperties().imageSpan = sl.cloneWithPicture(pr);
            }
        }
        return morph2;
    }

    /**
     * Resolves effective paragraph properties by layering, in order: the given parent over
     * document defaults, the paragraph style, the abstract numbering level (levels[1]), the level
     * override (levels[0]) and finally the paragraph's direct properties. Each merge passes the
     * more specific set first; only list paragraphs get the two level layers.
     */
    private static XParagraphProperties resolveParagraphProperties(XParagraph paragraph, ParseContext2 parseContext, XParagraphProperties parentProps) {
        XParagraphProperties resolvedParent = Style.mergeParagraphProperties(parentProps, Style.getDefaultParagraphProperties(parseContext));
        resolvedParent = Style.mergeParagraphProperties(Style.getStyleParagraphProperties(paragraph, parseContext), resolvedParent);
        NumberingReference list = paragraph.getListProps();
        XParagraphProperties property;
        if (list != null) {
            XListLevel[] levels = XListProperties.findLevels(list.getNumId(), list.getLevel(), parseContext);
            XListLevel abstractLevel = levels[1];
            XListLevel listLevel = levels[0];
            if (abstractLevel != null) {
                XParagraphProperties abstractProperty = abstractLevel.getParagraphProperties();
                resolvedParent = Style.mergeParagraphProperties(abstractProperty, resolvedParent);
            }
            if (listLevel != null) {
                XParagraphProperties levelProperty = listLevel.getParagraphProperties();
                resolvedParent = Style.mergeParagraphProperties(levelProperty, resolvedParent);
            }
            property = Style.mergeParagraphProperties(paragraph.getProps(), resolvedParent);
        } else {
            property = Style.mergeParagraphProperties(paragraph.getProps(), resolvedParent);
        }
        return property;
    }

    /**
     * Draws with a temporary color and restores the paint's previous color afterwards, so callers
     * can share one Paint across calls.
     */
    public static void fillRect(float x, float y, float w, float h, Canvas canvas, Paint paint, int color) {
        int swap = paint.getColor();
        paint.setColor(color);
        canvas.drawRect(x, y, x + w, y + h, paint);
        paint.setColor(swap);
    }

    /**
     * Runs a ListRemovalHandler for the given numId over every block of the shared document
     * reader.
     */
    public static void applyNumberingFix(int abstractId) {
        DocumentContext dc = Quickword.getInstance().getDocumentReader();
        PathNode.walkAllBlocks(dc, new ListRemovalHandler(abstractId, dc));
    }

    /**
     * Highlights the part of one top-level item that lies inside the selection from start to end.
     * Nothing is drawn when the row is outside the start and end top-level indices or outside the
     * optional boundary paths. Paragraphs limit the painted lines to those between the boundary
     * offsets; tables repeat this for each nested item from start's last index to end's, shifted
     * by measureRange offsets and the table's left offset.
     */
    public static void drawItem(BlockLayout drawItem, TextPosition start, TextPosition end, PageControl pc, int row, Canvas canvas, float drawOffsetX, float drawOffsetY, Paint paint, CursorPath startNode, CursorPath endNode) {
        CursorPath leftBoundary = startNode;
        CursorPath rightBoundary = endNode;
        if (row >= start.getItemIdx(0) && row <= end.getItemIdx(0)) {
            // computeIndexInBlock must give at most 0 for the left boundary against end and at
            // least 0 for the right boundary against start; a null boundary always passes.
            if (leftBoundary == null || PathNode.computeIndexInBlock(leftBoundary, end, 0, drawItem) <= 0) {
                if (rightBoundary == null || PathNode.computeIndexInBlock(rightBoundary, start, 0, drawItem) >= 0) {
                    if (drawItem instanceof ParagraphLayout) {
                        TextPosition lineStart = new TextPosition(row, 0);
                        TextLayout layout = pc.getLayout().getCursorRect(lineStart);
                        int sl = leftBoundary != null ? layout.getLineForOffset(leftBoundary.index) : 0;
                        int sf = rightBoundary != null ? layout.getLineForOffset(rightBoundary.index) : layout.getLineCount();
                        drawSelection(layout, row, start, end, drawOffsetX, drawOffsetY, canvas, paint, sl, sf);
                    } else {
                        for (int i = start.getLastItemIdx(); i <= end.getLastItemIdx(); i++) {
                            TextPosition itemStart = new TextPosition(start, i, 0);
                            TextLayout layout2 = pc.getLayout().getCursorRect(itemStart);
                            CursorPath[] boundaries = PathNode.findBoundariesToEnd(itemStart, drawItem, leftBoundary, rightBoundary);
                            // A null result from findBoundariesToEnd skips that nested item.
                            if (boundaries != null) {
                                int s = boundaries[0] != null ? layout2.getLineForOffset(boundaries[0].index) : 0;
                                int f = boundaries[1] != null ? layout2.getLineForOffset(boundaries[1].index) : layout2.getLineCount();
                                float[] offset = PathNode.measureRange(itemStart, drawItem, leftBoundary, rightBoundary);
                                drawSelection(layout2, i, start, end, drawOffsetX + offset[0] + ((DrawItemTable) drawItem).getLeftOffset(), drawOffsetY + offset[1], canvas, paint, s, f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints one rectangle per selected line, limited to lines in [sl, sf). firstLine and lastLine
     * cover the whole layout and narrow to the cursor lines when this item holds the selection
     * start or end. The first line begins at the start cursor's x when this is the start item and
     * other lines at their line-start position; the last line ends at the end cursor or its line
     * end, other lines keep the right edge from getLineBoundsRect.
     */
    private static void drawSelection(TextLayout layout, int line, TextPosition start, TextPosition end, float drawOffsetX, float drawOffsetY, Canvas canvas, Paint paint, int sl, int sf) {
        int firstLine = 0;
        int lastLine = layout.getLineCount() - 1;
        if (start.getLastItemIdx() == line) {
            firstLine = layout.getLineForOffset(start.getCursorPos());
        }
        if (end.getLastItemIdx() == line) {
            lastLine = layout.getLineForOffset(end.getCursorPos());
        }
        layout.getLineTop(sl);
        for (int i = firstLine; i <= lastLine; i++) {
            if (i >= sl && i < sf) {
                Rect rect = new Rect();
                layout.getLineBoundsRect(i, rect);
                if (i == firstLine && line == start.getLastItemIdx()) {
                    rect.left = (int) layout.getHorizontalPosition(start.getCursorPos());
                } else {
                    rect.left = (int) layout.getHorizontalPosition(layout.getLineStart(i));
                }
                if (i == lastLine) {
                    if (line == end.getLastItemIdx()) {
                        rect.right = (int) layout.getHorizontalPosition(end.getCursorPos());
                    } else {
                        rect.right = (int) layout.getHorizontalPosition(layout.getLineEnd(i));
                    }
                }
                float left = ((float) rect.left) + drawOffsetX;
                float top = ((float) rect.top) + drawOffsetY;
                int width = rect.width();
                int height = rect.height();
                RectF frame = new RectF(left, top, ((float) width) + left, ((float) height) + top);
                int color = paint.getColor();
                Paint.Style type = paint.getStyle();
                // A translucent fill with alpha 70 followed by an opaque outline in the same RGB;
                // the paint's style and color are restored afterwards.
                paint.setARGB(70, 244, 210, 22);
                canvas.drawRect(frame, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setARGB(255, 244, 210, 22);
                canvas.drawRect(frame, paint);
                paint.setStyle(type);
                paint.setColor(color);
            }
        }
    }

    /**
     * Copies a named table style from the bundled template into the document's style sheet when
     * the document lacks it. The template sheet is parsed at most once, and a name the template
     * does not have is logged instead of added; the elapsed time is logged only when a style is
     * added.
     */
    public static void ensureTableStyle(String name) {
        long time = System.currentTimeMillis();
        if (Quickword.getInstance().getDocumentReader().getStyleSheet().getStyle(name) == null) {
            if (tableStyles == null) {
                tableStyles = new StyleSheet2();
                try {
                    InputStream is = Quickword.getInstance().getResources().openRawResource(ResourceIds.rawId("table_styles_xml"));
                    if (is != null) {
                        DefaultStylesReader templateNumbering = new DefaultStylesReader();
                        templateNumbering.putHandler(new StyleHandler(tableStyles));
                        templateNumbering.reserveTag(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "docDefaults"));
                        templateNumbering.parse(is);
                        is.close();
                    }
                } catch (IOException e) {
                    AppLog.logError("Error get template table styles from resource", e);
                }
            }
            Style tableStyle = tableStyles.getStyle(name);
            if (tableStyle == null) {
                AppLog.errorMessage("unable to load table style from res: " + name);
            } else {
                Quickword.getInstance().getDocumentReader().getStyleSheet().addStyle(tableStyle);
                log.debug("checkTableStyleExists() finished in: " + (System.currentTimeMillis() - time));
            }
        }
    }

    private static void filterRange(ArrayList links, int first, int last) {
        if (links != null && links.size() != 0) {
            ArrayList<UrlMatch> result = new ArrayList<>();
            for (int i = 0; i < links.size(); i++) {
                UrlMatch link = (UrlMatch) links.get(i);
                boolean exclude = false;
                if (link.from < first) {
                    if (link.from >= first) {
                        exclude = true;
                    } else {
                        exclude = false;
                    }
                } else if (link.from < last) {
                    exclude = true;
                }
                if (!exclude) {
                    result.add(link);
                }
            }
        }
    }

    /**
     * Walks the block's path with a ListClearHandler, starting from a ten-slot level array whose
     * first slot is 0 and the argument 1.
     */
    public static void resetIndentation(XPOIBlock block) {
        int[] level = new int[10];
        level[0] = 0;
        PathNode.walkBlockPath(block, new ListClearHandler(), level, 1);
    }

    /**
     * Turns a list paragraph into a plain one: takes level 0 indentation from the list's abstract
     * level (levels[1]), removes the list properties and sets that indentation directly. The
     * paragraph must have direct properties and that level must have paragraph properties.
     */
    public static void applyNumberingDefaults(XParagraph paragraph) {
        if (paragraph.getListProps() != null) {
            IndentationProperties listIndent = XListProperties.findLevels(paragraph.getListProps().getNumId(), 0, paragraph.getDocument())[1].getParagraphProperties().getIndentationProperties();
            paragraph.setListProps((NumberingReference) null);
            paragraph.getProps().setIndentationProperties(listIndent);
        }
    }

    /**
     * Sets an "auto" line rule with 240 × zoom truncated, e.g. zoom 1.5 gives 360; missing
     * properties are created first.
     */
    public static void setLineSpacing(XParagraph paragraph, float zoom) {
        XParagraphProperties prop = paragraph.getProps();
        if (prop == null) {
            prop = new XParagraphProperties();
            paragraph.setProps(prop);
        }
        prop.setSpacingLineRule("auto");
        prop.setSpacingLine((int) (240.0f * zoom));
    }

    /**
     * Passes tableWidth to setBaseline of the cached spacing decoration; paragraphs without cached
     * layout options are left as they are.
     */
    public static void setMaxWidth(XParagraph token, int tableWidth) {
        if (token.getProps().layoutOptions != null) {
            ((AlignedLine) token.getProps().layoutOptions).decoration.setBaseline(tableWidth);
        }
    }

    /**
     * Renumbers a list after an edit at tree. Nested table cells are climbed to the outermost
     * container. ListRemoveAction runs from tree's top-level index to the end, then a backward
     * walk looks for an earlier block of the same list. If found, ListApplyHandler starts from it;
     * otherwise the list restarts via resetFrom and the walk starts at block 0. The block count is
     * read again before that walk instead of reusing end.
     */
    public static void applyNumbering(XParagraph caret, TextPosition tree, boolean isDrawItem) {
        int firstCaret = 0;
        XListProperties list = (XListProperties) caret.getListProps();
        if (list != null) {
            ParseContext2 container = caret.getDocument();
            while (container instanceof XTableCell) {
                container = ((XTableCell) container).getDocument();
            }
            int beginAt = tree.getItemIdx(0);
            int end = container.getBlockCount();
            int id = list.getNumId();
            PathNode.walkBlockRange(container, new ListRemoveAction(id, isDrawItem), beginAt, end);
            Object prev = PathNode.walkBlocksBackwards(container, new ListPropagationHandler(caret, id, tree, isDrawItem), beginAt);
            if (prev != null) {
                firstCaret = ((TextPosition) prev).getItemIdx(0);
            } else {
                list.resetFrom(null, !isDrawItem);
            }
            int end2 = container.getBlockCount();
            DocumentContext dc = Quickword.getInstance().getDocumentReader();
            PathNode.walkBlockRange(container, new ListApplyHandler(id, dc, isDrawItem, caret), firstCaret, end2);
        }
    }

    /**
     * Resolves each run's formatting and writes it into the run's own properties. The base is prop
     * over document defaults, then the paragraph style; each run's properties are merged over that
     * base and passed to applyCharProperties. Lookups use the progress reporter's document, and
     * the fallback font name depends on whether the progress reporter's index is 1.
     */
    public static void applyRunFormatting(XParagraph caret, XCharacterRun[] morphs, XCharacterProperties prop) {
        String fontName;
        DocumentContext dc = Quickword.getInstance().getProgressReporter().document;
        XCharacterProperties fontName2 = Style.mergeCharacterProperties(prop, Style.getDefaultCharacterProperties(dc));
        fontName2 = Style.mergeCharacterProperties(Style.getStyleCharacterProperties(caret, dc), fontName2);
        for (int i = 0; i < morphs.length; i++) {
            XCharacterProperties characterProp = morphs[i].getProperties();
            XCharacterProperties overridden = Style.mergeCharacterProperties(characterProp, fontName2);
            if (Quickword.getInstance().getProgressReporter().index == 1) {
                fontName = "Times New Roman";
            } else {
                fontName = "Calibri";
            }
            applyCharProperties(overridden, characterProp, fontName);
        }
    }

    /**
     * Merges each run's properties over the cell-level character properties; only paragraphs
     * directly in the cell are touched, other blocks are skipped.
     */
    private static void applyCellCharProperties(XTableCell cell, XCharacterProperties prop) {
        for (int b = 0; b < cell.getBlockCount(); b++) {
            XPOIBlock block = cell.getBlock(b);
            if (block != null && (block instanceof XParagraph)) {
                XParagraph paragraph = (XParagraph) block;
                for (XCharacterRun morph : (List<XCharacterRun>) paragraph.getRuns()) {
                    morph.setProperties(Style.mergeCharacterProperties(morph.getProperties(), prop));
                }
            }
        }
    }

    /**
     * Variant for column layers: inner rows use the inside horizontal border unless it matches
     * isNone(). Left and right borders always come from the layer.
     */
    private static void collectCellBorders(BorderProperties[] dest, TableCellProperties cellProps, boolean firstRow, boolean lastRow) {
        if (cellProps != null && cellProps.hasBorders()) {
            BorderProperties insideBorder = cellProps.getInsideHBorder().isNone() ? null : cellProps.getInsideHBorder();
            dest[0] = firstRow ? cellProps.getTopBorder() : insideBorder;
            dest[1] = lastRow ? cellProps.getBottomBorder() : insideBorder;
            dest[2] = cellProps.getLeftBorder();
            dest[3] = cellProps.getRightBorder();
        }
    }

    /**
     * Inner edges use the inside borders. A layer that does not match hasBorders() leaves dest
     * untouched.
     */
    private static void collectCellBorders(BorderProperties[] dest, TableCellProperties cellProps, boolean firstRow, boolean lastRow, boolean firstCol, boolean lastCol) {
        BorderProperties borderProperties = null;
        if (cellProps != null && cellProps.hasBorders()) {
            dest[0] = firstRow ? cellProps.getTopBorder() : cellProps.getInsideHBorder();
            dest[1] = lastRow ? cellProps.getBottomBorder() : cellProps.getInsideHBorder();
            dest[2] = firstCol ? cellProps.getLeftBorder() : cellProps.getInsideVBorder();
            if (lastCol) {
                borderProperties = cellProps.getRightBorder();
            } else {
                borderProperties = cellProps.getInsideVBorder();
            }
            dest[3] = borderProperties;
        }
    }

    /**
     * Only paragraphs can count as empty here; any other block returns false.
     */
    public static boolean isEmptyParagraphBlock(XPOIBlock block) {
        if (block instanceof XParagraph) {
            return isHiddenParagraph((XParagraph) block);
        }
        return false;
    }

    /**
     * A paragraph is hidden only when every run is hidden, and the loop stops at the first visible
     * run. A run without properties takes the paragraph mark's hidden flag, and a paragraph
     * without runs uses that flag alone, which is false when the mark has no character properties.
     */
    public static boolean isHiddenParagraph(XParagraph paragraph) {
        boolean hiddenParagraphMark;
        boolean hidden;
        if (paragraph.getProps() == null || paragraph.getProps().getCharacterProperties() == null) {
            hiddenParagraphMark = false;
        } else {
            hiddenParagraphMark = paragraph.getProps().getCharacterProperties().isHidden();
        }
        List runs = paragraph.getRuns();
        if (runs != null && runs.size() != 0) {
            hidden = true;
            for (int i = 0; i < runs.size(); i++) {
                XCharacterRun run = (XCharacterRun) runs.get(i);
                if (run.getProperties() == null) {
                    hidden = hiddenParagraphMark;
                } else {
                    hidden = run.getProperties().isHidden();
                }
                if (!hidden) {
                    break;
                }
            }
        } else {
            hidden = hiddenParagraphMark;
        }
        return hidden;
    }

    /**
     * Moves a list paragraph one level up or down within 0..8, returning false at either end
     * without changing anything. Otherwise it installs a new XListProperties with the same numId
     * at the new level, bound to the shared reader and its block store, then runs the
     * ListRemovalHandler walk for that numId.
     */
    public static boolean changeListLevel(XParagraph paragraph, boolean inc) {
        boolean result = true;
        int abstractId = paragraph.getListProps().getNumId();
        int currentLevel = paragraph.getListProps().getLevel();
        if (inc && currentLevel == 8) {
            result = false;
        } else if (!inc && currentLevel == 0) {
            result = false;
        } else {
            DocumentContext dc = Quickword.getInstance().getDocumentReader();
            if (!inc && currentLevel == 0) {
                result = false;
            } else {
                XListProperties list = new XListProperties();
                list.setNumId(abstractId);
                list.setLevel(currentLevel + (inc ? 1 : -1));
                list.setDocument(dc);
                list.setNumberingState(dc.getBlockStore());
                paragraph.setListProps((NumberingReference) list);
                applyNumberingFix(abstractId);
            }
        }
        return result;
    }

    /**
     * Shifts all nine levels of the paragraph's list by the same amount and registers the result
     * as a new abstract numbering. The step comes from level 0: with its left at 720 and limits
     * that allow it, increasing gives clampIndent(720) = 1418, so every level moves by 698. A step
     * of 0 returns false before anything is registered. Levels without paragraph or indentation
     * properties get new ones, read as left 0. The numbering is then replaced by a copy pointing
     * at the new abstract id.
     */
    public static boolean adjustListIndent(XParagraph paragraph, boolean inc, int leftLimit, int rightLimit) {
        DocumentContext dc = Quickword.getInstance().getDocumentReader();
        int abstractId = paragraph.getListProps().getNumId();
        Numbering numbering = dc.getNumbering(Integer.valueOf(abstractId));
        AbstractNumbering abstractNum = dc.getAbstractNumbering(Integer.valueOf(numbering.getAbstractNumId())).copy();
        int currentIndent = 0;
        for (int i = 0; i < 9; i++) {
            XParagraphProperties prop;
            if (abstractNum.getListLevel(i).getParagraphProperties() == null) {
                prop = new XParagraphProperties();
            } else {
                prop = abstractNum.getListLevel(i).getParagraphProperties();
            }
            IndentationProperties props;
            if (prop.getIndentationProperties() == null) {
                props = new IndentationProperties();
            } else {
                props = prop.getIndentationProperties();
            }
            if (i == 0) {
                currentIndent = clampIndent(props.getLeftOrZero(), inc, leftLimit, rightLimit) - props.getLeftOrZero();
            }
            if (currentIndent == 0) {
                return false;
            }
            props.setLeft(Integer.valueOf(props.getLeftOrZero() + currentIndent));
            prop.setIndentationProperties(props);
            abstractNum.getListLevel(i).setParagraphProperties(prop);
        }
        int listTemplateId = dc.addAbstractNumbering(abstractNum);
        Numbering newNumbering = numbering.copy();
        newNumbering.setAbstractNumId(listTemplateId);
        MVBaseEditor.replaceNumbering(numbering, abstractId, newNumbering);
        return true;
    }

    /**
     * Moves a paragraph's left or first-line indent to the next 709 grid step within the limits.
     * The current value comes from the resolved cascade (prop over defaults, the style, then
     * direct properties); the indentation is cloned before changing it and written back as direct
     * properties, so the paragraph must have them. Returns false when clampIndent leaves the value
     * unchanged, e.g. already at the lower bound.
     */
    public static boolean adjustParagraphIndent(XParagraph para, boolean inc, boolean firstLine, PageControl pc, XParagraphProperties prop, int leftLimit, int rightLimit) {
        DocumentContext dc = pc.getQuickword().getDocumentReader();
        XParagraphProperties parenProp = Style.mergeParagraphProperties(prop, Style.getDefaultParagraphProperties(dc));
        parenProp = Style.mergeParagraphProperties(Style.getStyleParagraphProperties(para, dc), parenProp);
        XParagraphProperties paragraphProp = Style.mergeParagraphProperties(para.getProps(), parenProp);
        IndentationProperties props = paragraphProp.getIndentationProperties() == null ? new IndentationProperties() : (IndentationProperties) paragraphProp.getIndentationProperties().clone();
        int currentIndent = firstLine ? props.getFirstLineOrZero() : props.getLeftOrZero();
        int newIndent = clampIndent(currentIndent, inc, leftLimit, rightLimit);
        if (newIndent == currentIndent) {
            return false;
        }
        if (firstLine) {
            props.setFirstLine(newIndent);
        } else {
            props.setLeft(Integer.valueOf(newIndent));
        }
        para.getProps().setIndentationProperties(props);
        return true;
    }

    /**
     * Converts indentation values into the four-slot margin array. A negative second value is
     * added to the first slot and then reported as 0: {720, -360, x} gives {360, 0, 360, x}, while
     * {720, 200, x} gives {720, 200, 0, x}. Missing indentation is read from a new
     * IndentationProperties.
     */
    private static int[] getIndentValues(IndentationProperties listIndent) {
        if (listIndent == null) {
            listIndent = new IndentationProperties();
        }
        int[] values = listIndent.getIndentationValues();
        int indentValue = values[0];
        int leftValue = values[0];
        int hangingValue = values[1];
        int i = values[2];
        if (hangingValue < 0) {
            indentValue += hangingValue;
        }
        return new int[]{indentValue, (hangingValue < 0 ? 0 : hangingValue), leftValue - indentValue, i};
    }

    /**
     * Finds links in the paragraph and splits runs so each link range is underlined and colored by
     * its visited flag. Field links whose body contains HYPERLINK and whose parent is not a "TOC "
     * field come first, then hyperlink runs outside "TOC " fields, then auto-detected URL and
     * phone matches. The split runs are returned in the same Object[] shape as getContents, and
     * the collected links are stored on the paragraph.
     */
    public static Object[] applyHyperlinks(Object[] matches, XParagraph paragraph) {
        int i = 0;
        ParseContext2 hdr = Quickword.getInstance().getProgressReporter().document;
        Object[] objects = paragraph.getContents();
        ArrayList<UrlMatch> links = new ArrayList<>();
        String text = new String((char[]) objects[0]);
        UrlMatch[] urlMatches = LinkifyHelper.gatherLinks(text, 3);
        for (UrlMatch urlMatch : urlMatches) {
            links.add(urlMatch);
        }
        UrlMatch[] telMatches = LinkifyHelper.gatherPatternLinks(text, LinkPatterns.PHONE, "tel:");
        for (UrlMatch telMatch : telMatches) {
            links.add(telMatch);
        }

        // Both trackers see every run in order and then close their open span at the text length.
        TextRunCollector collector = new TextRunCollector();
        HyperlinkSpanTracker linkSpanTracker = new HyperlinkSpanTracker(paragraph);
        XCharacterRun[] charRuns = (XCharacterRun[]) paragraph.getRuns().toArray(new XCharacterRun[0]);

        for (XCharacterRun charRun : charRuns) {
            collector.trackRun(charRun, hdr);
            linkSpanTracker.trackRun(charRun, hdr);
        }
        collector.endSpan(text.length());
        linkSpanTracker.endSpan(text.length());

        // Field spans are stored on the paragraph only when at least one was collected.
        if (collector.spans != null && collector.spans.size() != 0) {
            paragraph.setFieldObjects(collector.spans);
        }

        ArrayList<UrlMatch> result = new ArrayList<>();

        FieldMarkTracker fieldTracker = hdr.getFieldTracker();
        ArrayList elements = collector.spans;
        for (int j = 0; j < elements.size(); j++) {
            TextRunInfo info = (TextRunInfo) elements.get(j);
            FieldMark mark = fieldTracker.getField(info.rowIndex);
            if (mark != null && mark.getBody().contains("HYPERLINK")) {
                FieldMark parent = fieldTracker.getParent(mark);
                if (!(parent != null && parent.getBody().contains("TOC "))) {
                    filterRange(links, info.columnIndex, info.span);
                    String link = FieldMarkTracker.extractHyperlink(mark);
                    if (link != null) {
                        result.add(new UrlMatch(link, info.columnIndex, info.span));
                    }
                }
            }
        }

        ArrayList ranges = linkSpanTracker.spans;
        for (int j = 0; j < ranges.size(); j++) {
            HyperlinkRange info2 = (HyperlinkRange) ranges.get(j);
            FieldMark mark2 = hdr.getFieldTracker().getField(info2.hyperlink.getFieldId());
            if (!(mark2 != null && mark2.getBody().contains("TOC "))) {
                filterRange(links, info2.start, info2.end);
                if (info2.hyperlink.getUrl() != null) {
                    result.add(new UrlMatch(info2.hyperlink.getUrl(), info2.start, info2.end));
                }
            }
        }
        result.addAll(links);
        // Splits happen one link at a time, each on the result of the previous split; with no
        // links the input array is returned untouched.
        if (result.size() != 0) {
            FormatProperties linkStyle = new FormatProperties();
            linkStyle.setUnderline(Boolean.valueOf(true));
            FormatProperties paragraphStyle = new FormatProperties();
            for (; i < result.size(); i++) {
                linkStyle.setFontColor(result.get(i).visited ? -8388480 : -16776961);
                matches = RunUtils.splitRunsWithStyle(matches, result.get(i).from, result.get(i).to, linkStyle, paragraphStyle);
            }
            paragraph.setLinkObjects(result);
        }

        return matches;
    }

    /**
     * Matches the paragraph's abstract numbering against templates 201..207 with equals and
     * returns the matching key, 210 when none matches, or 0 for a paragraph without list
     * properties. A numStyleLink is first followed to the numbering of the linked style.
     */
    public static int getNumberingType(XParagraph paragraph) {
        if (paragraph.getListProps() != null) {
            AbstractNumbering abstractNumbering = getParagraphNumbering(paragraph);
            if (abstractNumbering.getNumStyleLink() != null) {
                int id = Quickword.getInstance().getDocumentReader().getStyleSheet().getStyle(abstractNumbering.getNumStyleLink()).getListProperties().getNumId();
                int abstractNumId = Quickword.getInstance().getDocumentReader().getNumbering(id).getAbstractNumId();
                abstractNumbering = Quickword.getInstance().getDocumentReader().getAbstractNumbering(Integer.valueOf(abstractNumId));
            }
            TreeMap ranges = Quickword.getInstance().getDocumentReader().getRanges();
            if (ranges == null || ranges.size() == 0) {
                ranges = loadDefaultNumbering();
            }
            for (int type = 201; type <= 207; type++) {
                AbstractNumbering number = (AbstractNumbering) ranges.get(Integer.valueOf(type));
                if (abstractNumbering != null && abstractNumbering.equals(number)) {
                    return type;
                }
            }
            return 210;
        }
        return 0;
    }

    /**
     * Same temporary color swap as fillRect, so the shared Paint keeps its color.
     */
    public static void drawLine(float startX, float startY, float endX, float endY, Canvas canvas, Paint paint, int color) {
        int swap = paint.getColor();
        paint.setColor(color);
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setColor(swap);
    }

    /**
     * Writes resolved run formatting into the run's own properties; a null assignTo does nothing.
     * The font is the ascii font, or defaultFontName when that is empty; a typeface loaded by
     * family name is preferred, else Typeface.create with style 0.
     */
    static void applyCharProperties(XCharacterProperties resolvedProp, XCharacterProperties assignTo, String defaultFontName) {
        if (assignTo != null) {
            Typeface t = null;
            assignTo.bold = resolvedProp.isBold();
            assignTo.italic = resolvedProp.isItalic();
            String charPropertyFontName = resolvedProp.getAsciiFont();
            String fontName;
            if (resolvedProp.getAsciiFont() == null || resolvedProp.getAsciiFont().length() == 0) {
                fontName = defaultFontName;
            } else {
                fontName = charPropertyFontName;
            }
            String familyName = FontMetricsRegistry.getFamilyName(fontName);
            if (familyName != null) {
                t = TypefaceLoader.loadTypeface(familyName);
            }
            assignTo.typeface = t;
            if (assignTo.typeface == null) {
                assignTo.typeface = Typeface.create(fontName, 0);
            }
            assignTo.typefaceFontName = fontName;
            // Size halves the stored value, uses 11 for 0 and caps at 72: 24 gives 12 and 200
            // gives 72.
            float fontSize = resolvedProp.getFontSize() / 2.0f;
            if (fontSize == 0.0f) {
                fontSize = 11.0f;
            }
            fontSize = Math.min(fontSize, 72.0f);
            if (fontSize > 72.0f) {
                fontSize = 72.0f;
            }
            assignTo.effectiveFontSize = fontSize;
            // Background is a parsed highlight color, else 0; shading then overrides it, with a
            // fill of "auto" giving -1.
            boolean customHighLightColor = resolvedProp.getHighlightColor() != null && !"".equals(resolvedProp.getHighlightColor());
            if (customHighLightColor) {
                assignTo.bgColor = DialogFactory.parseColor(resolvedProp.getHighlightColor());
            } else {
                assignTo.bgColor = 0;
            }
            boolean customShadingFlag = resolvedProp.getShading() != null;
            if (customShadingFlag) {
                if ("auto".equals(resolvedProp.getShading().getFill().toLowerCase())) {
                    assignTo.bgColor = -1;
                } else {
                    assignTo.bgColor = DialogFactory.parseColor(resolvedProp.getShading().getFill().toLowerCase());
                }
            }
            String colorName = resolvedProp.getFontColor();
            if (colorName == null || colorName.length() == 0) {
                assignTo.color = -16777216;
            } else {
                assignTo.color = DialogFactory.parseColor(colorName);
            }
            // With a background set and no highlight, a text color equal to the background is
            // swapped: -1 on -1 becomes -16777216, and -16777216 on -16777216 becomes -1.
            if (assignTo.bgColor != 0) {
                if (assignTo.color == -1 && !customHighLightColor && -1 == assignTo.bgColor) {
                    assignTo.color = -16777216;
                }
                if (assignTo.color == -16777216 && !customHighLightColor && -16777216 == assignTo.bgColor) {
                    assignTo.color = -1;
                }
            }
            // Underline is on for any value except null, "" and "none"; strike is on for single or
            // double strike.
            assignTo.underlined = resolvedProp.getUnderline() != null && !"".equals(resolvedProp.getUnderline()) && !"none".equals(resolvedProp.getUnderline());
            assignTo.strikedThru = Boolean.TRUE.equals(resolvedProp.getStrike()) || Boolean.TRUE.equals(resolvedProp.getDoubleStrike());
            assignTo.verticalAlign = resolvedProp.getVerticalAlign();
        }
    }

    /**
     * Applies a template numbering type to a paragraph. For a list paragraph and a type 201..207
     * the whole template is copied into a new abstract numbering and the paragraph's numbering is
     * repointed to it. Otherwise an existing list gets its own copy of its abstract numbering
     * whose current level takes the template's level 0 format and text, and a paragraph without a
     * list gets a fresh level 0 list built from the template.
     */
    public static void setNumberingType(XParagraph para, int type) {
        if (para.getListProps() != null && type >= 201 && type <= 207) {
            int abstractId = para.getListProps().getNumId();
            DocumentContext dc = Quickword.getInstance().getDocumentReader();
            AbstractNumbering mutationAbstract = getNumbering(type).copy();
            Numbering mutationNumbering = dc.getNumbering(Integer.valueOf(abstractId));
            int newAbstractId = dc.addAbstractNumbering(mutationAbstract);
            Numbering newMutationNumbering = mutationNumbering.copy();
            newMutationNumbering.setAbstractNumId(newAbstractId);
            MVBaseEditor.replaceNumbering(mutationNumbering, abstractId, newMutationNumbering);
        } else {
            XListLevel level;
            DocumentContext dc2 = Quickword.getInstance().getDocumentReader();
            AbstractNumbering numbering = getNumbering(type);
            int id;
            if (para.getListProps() != null) {
                id = para.getListProps().getNumId();
                int position = para.getListProps().getLevel();
                applyNumberingFix(id);
                Numbering mutation = dc2.getNumbering(Integer.valueOf(id));
                AbstractNumbering mutationAnumbering = dc2.getAbstractNumbering(Integer.valueOf(mutation.getAbstractNumId())).copy();
                int newAnumId = dc2.addAbstractNumbering(mutationAnumbering);
                Numbering newMutationNumbering2 = mutation.copy();
                newMutationNumbering2.setAbstractNumId(newAnumId);
                MVBaseEditor.replaceNumbering(mutation, id, newMutationNumbering2);
                XListLevel[] levels = XListProperties.findLevels(id, position, dc2);
                level = numbering.getListLevel(0);
                String format;
                String template;
                // For keys outside 1..9 the template's "%1" is renumbered to the paragraph's
                // level, so level 2 turns "%1." into "%3."; keys 1..9 keep their text as is.
                if (type <= 0 || type >= 10) {
                    format = numbering.getListLevel(0).getNumFormat();
                    template = numbering.getListLevel(0).getLevelText().replaceAll("%1", "%" + (position + 1));
                } else {
                    format = numbering.getListLevel(0).getNumFormat();
                    template = numbering.getListLevel(0).getLevelText();
                }
                // When the abstract numbering has no such level, the level is looked up through
                // the numbering of its numStyleLink style instead.
                if (levels[1] == null) {
                    levels = XListProperties.findLevels(dc2.getStyleSheet().getStyle(mutationAnumbering.getNumStyleLink()).getListProperties().getNumId(), position, dc2);
                }
                levels[1].setNumFormat(format);
                levels[1].setLevelText(template);
                if (levels[1].getCharacterProperties() == null) {
                    levels[1].setCharacterProperties(level.getCharacterProperties());
                } else {
                    levels[1].getCharacterProperties().setAsciiFont(level.getCharacterProperties().getAsciiFont());
                    levels[1].getCharacterProperties().setHAnsiFont(level.getCharacterProperties().getEastAsiaFont());
                    levels[1].getCharacterProperties().setEastAsiaFont(level.getCharacterProperties().getHAnsiFont());
                    levels[1].getCharacterProperties().setComplexScriptFont(level.getCharacterProperties().getComplexScriptFont());
                }
            } else {
                AbstractNumbering newlyCreatedAbstractNumbering = numbering.copy();
                XParagraphProperties parenProp = Style.mergeParagraphProperties(null, Style.getDefaultParagraphProperties(dc2));
                parenProp = Style.mergeParagraphProperties(Style.getStyleParagraphProperties(para, dc2), parenProp);
                XParagraphProperties paragraphProp = Style.mergeParagraphProperties(para.getProps(), parenProp);
                int[] paragraphIndent = (paragraphProp.getIndentationProperties() == null ? new IndentationProperties() : (IndentationProperties) paragraphProp.getIndentationProperties().clone()).getIndentationValues();
                // The template is shifted so its first mark lands where the paragraph's does:
                // paragraph left 720 with second value 0 gives 720, a template level 0 of {720,
                // -360} gives 360, so every level's left grows by 360 and the paragraph's own
                // indentation is cleared.
                int leftIndent = paragraphIndent[0];
                int firstMark = leftIndent + paragraphIndent[1];
                int[] indent = newlyCreatedAbstractNumbering.getListLevel(0).getParagraphProperties().getIndentationProperties().getIndentationValues();
                int bulletIndent = indent[0] + indent[1];
                int shift = firstMark - bulletIndent;
                if (shift != 0) {
                    for (int i = 0; i < 9; i++) {
                        IndentationProperties props = newlyCreatedAbstractNumbering.getListLevel(i).getParagraphProperties().getIndentationProperties();
                        props.setLeft(Integer.valueOf(props.getLeftOrZero() + shift));
                    }
                    if (para.getProps() != null) {
                        para.getProps().setIndentationProperties((IndentationProperties) null);
                    }
                }
                // The new abstract numbering, a Numbering pointing to it and level 0 list
                // properties are registered in that order, since each step needs the id returned
                // by the one before.
                id = dc2.addAbstractNumbering(newlyCreatedAbstractNumbering);
                Numbering number = new Numbering();
                number.setAbstractNumId(id);
                int newId = dc2.addNumbering(number);
                XListProperties list = new XListProperties();
                list.setDocument(dc2);
                list.setNumberingState(dc2.getBlockStore());
                list.setNumId(newId);
                list.setLevel(0);
                para.setListProps((NumberingReference) list);
            }
        }
    }

    /**
     * Checks only the paragraph's direct properties, not styles or numbering; no properties or an
     * empty rule count as "auto".
     */
    public static boolean isAutoLineSpacing(XParagraph paragraph) {
        String lineSpacingRule = null;
        XParagraphProperties paragraphProps = paragraph.getProps();
        if (paragraphProps != null) {
            lineSpacingRule = paragraphProps.getSpacingLineRule();
        }
        if (lineSpacingRule == null || lineSpacingRule.length() == 0) {
            lineSpacingRule = "auto";
        }
        return "auto".equals(lineSpacingRule);
    }

    /**
     * True for a list paragraph whose abstract numbering has the multi-level type "singleLevel".
     */
    public static boolean isSingleLevelList(XParagraph paragraph) {
        return paragraph.getListProps() != null && "singleLevel".equals(getParagraphNumbering(paragraph).getMultiLevelType());
    }
}

/*
 * Resolves a table cell's formatting in one setCellInfo call and keeps the results for the cell's
 * layout to read through the static getters. Each margin comes from the cell, else the table, else
 * a default, and is converted from twips to points. Each border side takes the cell's own border
 * if it has one, else the style's. The vertical-merge flags decide whether the cell is drawn and
 * whether a page may split it. Paragraph and character properties are set separately through their
 * setters.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TypedWidth;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableProperties;

/**
 * The resolved formatting of one table cell, as its layout draws it: the grid columns it covers,
 * its vertical merge, margins and borders in points, shading, vertical alignment, and the
 * paragraph and character properties the table style gives its paragraphs.
 */
public final class BlockMetrics {

    /** Word's cell margins when neither the cell nor the table gives one: 108 twips left and right. */
    private static final int DEFAULT_SIDE_MARGIN = 108;

    /**
     * Inclusive grid-column range: a cell spanning grid columns 2 to 4 stores 2 and 4.
     */
    private int firstColumn;
    private int lastColumn;
    /**
     * At most one merge flag is true: "restart" sets the origin, and any other non-null value sets
     * continued.
     */
    private boolean vMergeOrigin;
    private boolean vMergeContinued;

    float marginTop;
    float marginLeft;
    float marginBottom;
    private float marginRight;

    /**
     * Sides are indexed top 0, bottom 1, left 2, right 3 in the margin and border arrays.
     */
    final CellBorderStyle topBorder = new CellBorderStyle();
    final CellBorderStyle bottomBorder = new CellBorderStyle();
    final CellBorderStyle leftBorder = new CellBorderStyle();
    final CellBorderStyle rightBorder = new CellBorderStyle();

    /** The shading; null for none. */
    CellData cellData;

    /** One of TableCellProperties' VALIGN_ values. */
    String verticalAlignment = TableCellProperties.VALIGN_TOP;

    private XParagraphProperties paragraphProperties;
    private XCharacterProperties characterProperties;

    /**
     * Takes the cell's formatting over.
     *
     * @param borders    top, bottom, left and right border as resolved from the table style
     * @param firstGrid  the first grid column the cell covers
     * @param lastGrid   the last grid column the cell covers
     */
    public void setCellInfo(XTable table, int row, int cell, XTableProperties tableProperties, TableCellProperties cellProperties,
                            BorderProperties[] borders, int firstGrid, int lastGrid) {
        firstColumn = firstGrid;
        lastColumn = lastGrid;
        // A missing cell gives a null merge value, so neither flag is set.
        String vMerge = table.getCell(row, cell) != null ? table.getCell(row, cell).getVerticalMerge() : null;
        vMergeOrigin = "restart".equals(vMerge);
        vMergeContinued = vMerge != null && !vMergeOrigin;

        TypedWidth[] margins = cellProperties != null ? cellProperties.getCellMargins() : null;
        TypedWidth[] tableMargins = tableProperties != null ? tableProperties.getCellMargins() : null;
        // Top and bottom default to 0; left and right default to 108 twips, which margin turns
        // into 5.4 points.
        marginTop = margin(margins, tableMargins, 0, 0);
        marginBottom = margin(margins, tableMargins, 1, 0);
        marginLeft = margin(margins, tableMargins, 2, DEFAULT_SIDE_MARGIN);
        marginRight = margin(margins, tableMargins, 3, DEFAULT_SIDE_MARGIN);

        BorderProperties[] cellBorders = cellProperties != null ? cellProperties.getBorders() : null;
        topBorder.applyBorder(border(borders, cellBorders, 0));
        bottomBorder.applyBorder(border(borders, cellBorders, 1));
        leftBorder.applyBorder(border(borders, cellBorders, 2));
        rightBorder.applyBorder(border(borders, cellBorders, 3));

        // Without cell properties the fill is -1, so cellData is reset to null and no fill from an
        // earlier call remains.
        int fill = cellProperties != null ? cellProperties.getFillColor() : -1;
        if (fill != -1) {
            cellData = new CellData();
            // The top byte is forced to 0xff, an opaque alpha in an ARGB int: 0x00ff00 becomes
            // 0xff00ff00.
            cellData.rowSpan = fill | 0xff000000;
        } else {
            cellData = null;
        }
        // Keeps the earlier alignment, top at first, unless the cell gives one.
        if (cellProperties != null && cellProperties.getValign() != null) {
            verticalAlignment = cellProperties.getValign();
        }
    }

    /** A margin in points: the cell's, else the table's, else the default (twips). */
    private static float margin(TypedWidth[] margins, TypedWidth[] tableMargins, int side, int defaultTwips) {
        // The cell's margin wins when its array exists and that side is set. Otherwise the table's
        // is used, when its array reaches that side.
        TypedWidth width = margins != null && margins[side] != null ? margins[side]
                : tableMargins != null && side < tableMargins.length ? tableMargins[side] : null;
        Integer twips = width != null ? width.getWidth() : null;
        // Example: 144 twips give 7.2 points.
        return (twips != null ? twips.intValue() : defaultTwips) / 20.0f;
    }

    /** The cell's own border where it gives one, else the table style's. */
    private static BorderProperties border(BorderProperties[] styleBorders, BorderProperties[] cellBorders, int side) {
        // A null side in the cell array falls through to the same side of the style array. The
        // result is null if neither gives one.
        if (cellBorders != null && cellBorders[side] != null) {
            return cellBorders[side];
        }
        return styleBorders != null ? styleBorders[side] : null;
    }

    public void setCharProperties(XCharacterProperties properties) {
        characterProperties = properties;
    }

    public void setParaProperties(XParagraphProperties properties) {
        paragraphProperties = properties;
    }

    public XCharacterProperties getCharacterProperties() {
        return characterProperties;
    }

    public XParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    public static int getFirstColumn(BlockMetrics metrics) {
        return metrics.firstColumn;
    }

    public static int getLastColumn(BlockMetrics metrics) {
        return metrics.lastColumn;
    }

    /** Whether the cell starts a vertical merge. */
    public static boolean isVMergeOrigin(BlockMetrics metrics) {
        return metrics.vMergeOrigin;
    }

    /** Whether the cell continues a vertical merge begun in a row above. */
    public static boolean isVMergeContinued(BlockMetrics metrics) {
        return metrics.vMergeContinued;
    }

    /** A cell under a merge's origin shows nothing of its own. */
    public static boolean isHidden(BlockMetrics metrics) {
        // Same flag as isVMergeContinued: a continuing cell is hidden, while the origin still
        // draws.
        return metrics.vMergeContinued;
    }

    /** Whether a page may break inside the cell: not inside a vertical merge. */
    public static boolean isSplittable(BlockMetrics metrics) {
        // Only a cell outside any merge can be split: an origin blocks a split just as a
        // continuation does.
        return !metrics.vMergeOrigin && !metrics.vMergeContinued;
    }

    public static float getMarginRight(BlockMetrics metrics) {
        return metrics.marginRight;
    }

    /** The width of the left and right borders together, in points. */
    public static float getBorderWidth(BlockMetrics metrics) {
        // The top and bottom widths are not included.
        return metrics.leftBorder.width + metrics.rightBorder.width;
    }
}

/*
 * Keeps a worksheet row's attributes and its cells in a TreeMap keyed by zero-based column, so
 * iteration and getCells come out in column order. A row is either read from XML through parseBody
 * or made empty by the sheet constructor. Both paths end by registering the row with its parent
 * XPOISheet under its one-based number. Cells enter through addCell, which widens lastColumn, and
 * removeCell drops only the exact cell object held.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.CellAddress;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.PackageContext;
import unnamed.Row;
import unnamed.SheetCell;

/**
 * One row element of a worksheet: its number, style, height, outline level and flags, and its
 * cells by zero-based column. A row registers itself with its sheet under its one-based number.
 */
public class XPOIRow extends XPOICachedObject implements Row {

    /**
     * Integer column keys, one cell per column; a later addCell at the same column replaces the
     * earlier cell.
     */
    private final TreeMap cells = new TreeMap();
    /** The r attribute: the one-based row number. */
    private int rowNumber;
    private int styleIndex;
    private boolean customFormat;
    private boolean customHeight;
    private boolean hidden;
    private int outlineLevel = -1;
    /** Height in twentieths of a point. */
    private short height;
    /** The last column the row spans, one-based. */
    private short lastColumn;

    public XPOIRow(XmlPullParser parser, PackageContext cache) {
        super(parser, cache);
    }

    /** A new empty row at the zero-based index, with the sheet's default height. */
    public XPOIRow(XPOISheet sheet, int rowIndex, PackageContext cache) {
        // setParent runs before putRow so the row already knows its sheet when it is registered;
        // e.g. rowIndex 0 is registered as row 1.
        super(cache);
        setParent(sheet);
        this.rowNumber = rowIndex + 1;
        this.height = sheet.getDefaultStyle();
        sheet.putRow(this.rowNumber, this);
    }

    @Override
    public void parseBody() {
        super.parseBody();
        // A missing r, s or outlineLevel leaves the field as it was; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        String value = getAttribute("r");
        if (value != null) {
            rowNumber = Integer.parseInt(value);
        }
        value = getAttribute("s");
        if (value != null) {
            styleIndex = Integer.parseInt(value);
        }
        customFormat = isTrue(getAttribute("customFormat"));
        customHeight = isTrue(getAttribute("customHeight"));
        hidden = isTrue(getAttribute("hidden"));
        value = getAttribute("outlineLevel");
        if (value != null) {
            outlineLevel = Integer.parseInt(value);
        }
        value = getAttribute("ht");
        // Without an XPOISheet parent, the row keeps its current height when ht is absent and is
        // never registered.
        XPOISheet sheet = getParent() instanceof XPOISheet ? (XPOISheet) getParent() : null;
        if (value != null) {
            height = (short) CellAddress.pointsToIndex(Double.parseDouble(value));
        } else if (sheet != null) {
            height = sheet.getDefaultStyle();
        }
        value = getAttribute("spans");
        // Only the text after the colon is used; e.g. spans "1:5" gives lastColumn 5, while "5" or
        // ":5" leaves it unchanged. Short.parseShort throws on text that is not a short.
        if (value != null && value.indexOf(':') > 0) {
            lastColumn = Short.parseShort(value.substring(value.indexOf(':') + 1).trim());
        }
        finishParse();
        // Registration comes after finishParse and uses the number just read from r, so the
        // sheet's key matches the row's own number.
        if (sheet != null) {
            sheet.putRow(rowNumber, this);
        }
    }

    private static boolean isTrue(String value) {
        // Only "1" or "true" in any case count; "0", other text and null all give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The one-based row number. */
    public final int getRowNumber() {
        return rowNumber;
    }

    /** Gives the row its one-based number. */
    public final void setRowIndex(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    /** The style index of the row. */
    public final int getStyleIndex() {
        return styleIndex;
    }

    /** Whether the row's style applies to its empty cells. */
    public final boolean isCustomFormat() {
        return customFormat;
    }

    /** The outline level, or -1 for none. */
    public final int getOutlineLevel() {
        return outlineLevel;
    }

    @Override
    public final int getIndex() {
        // Converts to zero-based; e.g. row number 3 gives index 2.
        return rowNumber - 1;
    }

    /** The cell at the zero-based column, created (empty, in the row's style) if missing. */
    @Override
    public final FormulaCell getCell(int col) {
        FormulaCell cell = getCellOrNull(col);
        // No cell is built when one is held. Otherwise SheetCell gets the one-based row and col +
        // 1, so getCell(0) builds a cell for column 1.
        return cell != null ? cell : new SheetCell(this, rowNumber, col + 1);
    }

    /** A new blank cell at the zero-based column; the cell puts itself in the row. */
    @Override
    public final FormulaCell createBlankCell(int column) {
        return new SheetCell(this, rowNumber, column + 1);
    }

    @Override
    public final FormulaCell insertCell(FormulaCell c, int columnIndex) {
        // a copy of the cell (style, value or formula) at the column, put in this row
        return new SheetCell((SheetCell) c, this, rowNumber, columnIndex + 1);
    }

    @Override
    public final CellStyle getStyle() {
        return XPOICellFormatsContainer.getCellStyle(styleIndex);
    }

    @Override
    public final Iterator cellIterator() {
        // Iterates the live map values; adding or removing a cell during iteration makes the
        // TreeMap iterator throw ConcurrentModificationException.
        return cells.values().iterator();
    }

    @Override
    public final List getCells() {
        // A copy in column order; changing it leaves the row untouched.
        return new ArrayList(cells.values());
    }

    /** The first column with a cell, zero-based. */
    @Override
    public final short getFirstColumn() {
        // Returns 0 both for an empty row and for a row whose first cell is in column 0.
        return cells.isEmpty() ? 0 : ((Integer) cells.firstKey()).shortValue();
    }

    /** Sets the last column the row spans. */
    @Override
    public final void setOutlineLevel(int lastColumn) {
        this.lastColumn = (short) lastColumn;
    }

    /** Whether the row is hidden. */
    @Override
    public final boolean isCollapsed() {
        return hidden;
    }

    @Override
    public final void setHidden(boolean b) {
        hidden = b;
    }

    @Override
    public final void addCell(FormulaCell c) {
        cells.put(Integer.valueOf(c.getColumnIndex()), c);
        // Keeps lastColumn one-based; e.g. a cell at column 4 raises it to 5 unless it is already
        // higher. It never shrinks, not even on removeCell.
        if (c.getColumnIndex() + 1 > lastColumn) {
            lastColumn = (short) (c.getColumnIndex() + 1);
        }
    }

    /** Sets a height of its own, in twentieths of a point. */
    @Override
    public final void setHeight(short i) {
        height = i;
        // Any height set here counts as the row's own from then on.
        customHeight = true;
    }

    /** The last column the row spans, one-based. */
    @Override
    public final int getCellCount() {
        return lastColumn;
    }

    /** The row's height, in twentieths of a point. */
    @Override
    public final short getLastColumn() {
        return height;
    }

    /** Gives the row a style. */
    @Override
    public final void setStartColumn(int index) {
        styleIndex = index;
        customFormat = true;
    }

    @Override
    public final void removeCell(FormulaCell cell) {
        Integer key = Integer.valueOf(cell.getColumnIndex());
        // Identity check, so a cell no longer held at its column, e.g. one already replaced by
        // addCell, leaves the map unchanged.
        if (cells.get(key) == cell) {
            cells.remove(key);
        }
    }

    @Override
    public final FormulaCell getCellOrNull(int cellindex) {
        // Null when no cell is held at that zero-based column; nothing is created.
        return (FormulaCell) cells.get(Integer.valueOf(cellindex));
    }

    @Override
    public final void setStyleIndex(short val) {
        // Unlike setStartColumn, leaves customFormat as it was.
        styleIndex = val;
    }

    @Override
    public final void setCollapsed(boolean b) {
        hidden = b;
    }

    /** Whether the row has a height of its own. */
    @Override
    public final boolean isHidden() {
        return customHeight;
    }

    @Override
    public final short getRowHeight() {
        return height;
    }

    /**
     * A cell put (back) at its column: the row spans it, as an added cell, and it is this row's
     * (the undo of a deleted row puts the cells back in a row made anew).
     */
    @Override
    public final void replaceCell(FormulaCell current) {
        ((SheetCell) current).setRow(this);
        addCell(current);
    }

    @Override
    public int compareTo(Object o) {
        // Orders rows ascending by number; the cast makes comparison with a non-row throw
        // ClassCastException.
        return rowNumber - ((XPOIRow) o).rowNumber;
    }
}

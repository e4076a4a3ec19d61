/*
 * Holds a worksheet picture's image bytes and anchor as nine values passed once to the
 * constructor. The four cell indexes can be changed through two sets of setters that share the
 * same fields, while the four offsets are fixed after construction. IPicture's size and position
 * methods return these anchor fields directly and compute nothing.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.ssf.IPicture;

/**
 * A picture of a worksheet drawing: its image data and the cells its corners lie in (zero-based),
 * with each corner's offset inside its cell in EMUs.
 */
public class XSSFPicture implements IPicture {

    /**
     * The caller's array is kept and returned by getData as it is, so a change on either side
     * shows in both.
     */
    private final byte[] data;
    private int firstColumn;
    private int lastColumn;
    private int firstRow;
    private int lastRow;
    /**
     * The offsets are final; only the cell indexes can move.
     */
    private final int startColumnOffset;
    private final int endColumnOffset;
    private final int startRowOffset;
    private final int endRowOffset;

    /**
     * Cell indexes come as first and last column, then first and last row; offsets come as start
     * and end column, then start and end row.
     */
    public XSSFPicture(byte[] data, int firstColumn, int lastColumn, int firstRow, int lastRow,
            int startColumnOffset, int endColumnOffset, int startRowOffset, int endRowOffset) {
        this.data = data;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.startColumnOffset = startColumnOffset;
        this.endColumnOffset = endColumnOffset;
        this.startRowOffset = startRowOffset;
        this.endRowOffset = endRowOffset;
    }

    public final int getFirstRow() {
        return firstRow;
    }

    public final void setFirstRow(int firstRow) {
        this.firstRow = firstRow;
    }

    public final int getLastRow() {
        return lastRow;
    }

    public final void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

    public final int getFirstColumn() {
        return firstColumn;
    }

    public final void setFirstColumn(int firstColumn) {
        this.firstColumn = firstColumn;
    }

    public final int getLastColumn() {
        return lastColumn;
    }

    public final void setLastColumn(int lastColumn) {
        this.lastColumn = lastColumn;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    /** The number of columns from the first corner's to the last corner's. */
    /*
     * IPicture as the sheet screen reads it (SheetDrawer, Document2.hasPictureAt): the first
     * column as the width, the first row as the height, the last column as the left, the last
     * row as the top; the offsets into the first column and row as right and bottom, those into
     * the last as crop left and top.
     */

    @Override
    public int getWidth() {
        return firstColumn;
    }

    @Override
    public void setWidth(int column) {
        // Writes firstColumn, so getFirstColumn reports the new value too; setHeight, setLeft and
        // setTop likewise write firstRow, lastColumn and lastRow.
        firstColumn = column;
    }

    @Override
    public int getHeight() {
        return firstRow;
    }

    @Override
    public void setHeight(int row) {
        firstRow = row;
    }

    @Override
    public int getLeft() {
        return lastColumn;
    }

    @Override
    public void setLeft(int column) {
        lastColumn = column;
    }

    @Override
    public int getTop() {
        return lastRow;
    }

    @Override
    public void setTop(int row) {
        lastRow = row;
    }

    @Override
    public int getRight() {
        return startColumnOffset;
    }

    @Override
    public int getBottom() {
        return startRowOffset;
    }

    @Override
    public int getCropLeft() {
        return endColumnOffset;
    }

    @Override
    public int getCropTop() {
        return endRowOffset;
    }
}

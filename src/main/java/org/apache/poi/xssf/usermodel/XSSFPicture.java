package org.apache.poi.xssf.usermodel;

import org.apache.poi.ssf.IPicture;

/**
 * A picture of a worksheet drawing: its image data and the cells its corners lie in (zero-based),
 * with each corner's offset inside its cell in EMUs.
 */
public class XSSFPicture implements IPicture {

    private final byte[] data;
    private int firstColumn;
    private int lastColumn;
    private int firstRow;
    private int lastRow;
    private final int startColumnOffset;
    private final int endColumnOffset;
    private final int startRowOffset;
    private final int endRowOffset;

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
    @Override
    public int getWidth() {
        return lastColumn - firstColumn;
    }

    @Override
    public void setWidth(int width) {
        lastColumn = firstColumn + width;
    }

    @Override
    public int getHeight() {
        return lastRow - firstRow;
    }

    @Override
    public void setHeight(int height) {
        lastRow = firstRow + height;
    }

    @Override
    public int getLeft() {
        return firstColumn;
    }

    /** Moves the picture to start at this column, keeping its width. */
    @Override
    public void setLeft(int left) {
        lastColumn += left - firstColumn;
        firstColumn = left;
    }

    @Override
    public int getTop() {
        return firstRow;
    }

    @Override
    public void setTop(int top) {
        lastRow += top - firstRow;
        firstRow = top;
    }

    @Override
    public int getRight() {
        return lastColumn;
    }

    @Override
    public int getBottom() {
        return lastRow;
    }

    @Override
    public int getCropLeft() {
        return startColumnOffset;
    }

    @Override
    public int getCropTop() {
        return startRowOffset;
    }
}

package org.apache.poi.xssf.usermodel;

import org.apache.poi.ssf.IPicture;

/**
 * A picture of a worksheet drawing: the image bytes and its two-cell anchor. The anchor's offsets
 * are in EMUs (12700 per point). IPicture's members hold the anchor in the order they are
 * declared: width and height are the first column and row, left and top the last column and row,
 * right and bottom the offsets into the first cell (x, y), cropLeft and cropTop those into the
 * last cell (x, y).
 */
public final class XSSFPicture implements IPicture {

    private final byte[] data;

    private int firstColumn;

    private int lastColumn;

    private int firstRow;

    private int lastRow;

    private final int firstColumnOffset;

    private final int lastColumnOffset;

    private final int firstRowOffset;

    private final int lastRowOffset;

    public XSSFPicture(byte[] data, int firstColumn, int lastColumn, int firstRow, int lastRow,
            int firstColumnOffset, int lastColumnOffset, int firstRowOffset, int lastRowOffset) {
        this.data = data;
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumn;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.firstColumnOffset = firstColumnOffset;
        this.lastColumnOffset = lastColumnOffset;
        this.firstRowOffset = firstRowOffset;
        this.lastRowOffset = lastRowOffset;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return firstColumn;
    }

    @Override
    public void setWidth(int width) {
        this.firstColumn = width;
    }

    @Override
    public int getHeight() {
        return firstRow;
    }

    @Override
    public void setHeight(int height) {
        this.firstRow = height;
    }

    @Override
    public int getLeft() {
        return lastColumn;
    }

    @Override
    public void setLeft(int left) {
        this.lastColumn = left;
    }

    @Override
    public int getTop() {
        return lastRow;
    }

    @Override
    public void setTop(int top) {
        this.lastRow = top;
    }

    @Override
    public int getRight() {
        return firstColumnOffset;
    }

    @Override
    public int getBottom() {
        return firstRowOffset;
    }

    @Override
    public int getCropLeft() {
        return lastColumnOffset;
    }

    @Override
    public int getCropTop() {
        return lastRowOffset;
    }
}

/*
 * Adapts a PictureData2 to IPicture by reading and writing its anchor directly, so every setter
 * changes the wrapped anchor and no other state is kept here. The position getters pass anchor
 * cells through unchanged, while the four offset getters rescale anchor offsets to thousandths of
 * a cell.
 */
package org.apache.poi.hssf.usermodel;

import org.apache.poi.ssf.IPicture;

import unnamed.PictureData2;

/**
 * A picture (or the place of a chart) on an .xls sheet, as the sheet screen reads it (IPicture,
 * under the members the screen calls): the first row as its height, the last row as its top, the
 * first column as its width, the last column as its left; the offsets into the first column and
 * row as its right and bottom, those into the last as its crop left and top, each in thousandths
 * of its cell (the file gives them in 1/1024 of the column's width and 1/256 of the row's height).
 */
public class HSSFPicture implements IPicture
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so the wrapped picture is not part of this object's serialized form.
     */
    private final transient PictureData2 picture;

    public HSSFPicture(PictureData2 picture)
    {
        this.picture = picture;
    }

    /** The picture's anchor and image. */
    public final PictureData2 getPictureData()
    {
        return picture;
    }

    @Override
    public byte[] getData()
    {
        // Returns the wrapped array itself, so changes to the returned bytes show up in the
        // picture.
        return picture.data;
    }

    @Override
    public int getWidth()
    {
        return (int) picture.anchor.getCol1();
    }

    @Override
    public void setWidth(int column)
    {
        picture.anchor.setCol1(column);
    }

    @Override
    public int getHeight()
    {
        return (int) picture.anchor.getRow1();
    }

    @Override
    public void setHeight(int row)
    {
        picture.anchor.setRow1(row);
    }

    @Override
    public int getLeft()
    {
        return (int) picture.anchor.getCol2();
    }

    @Override
    public void setLeft(int column)
    {
        picture.anchor.setCol2(column);
    }

    @Override
    public int getTop()
    {
        return (int) picture.anchor.getRow2();
    }

    @Override
    public void setTop(int row)
    {
        picture.anchor.setRow2(row);
    }

    @Override
    public int getRight()
    {
        // Column offsets count in 1024ths, so a dx1 of 512 (half a column) becomes 500.
        return (int) (picture.anchor.getDx1() * 1000 / 1024);
    }

    @Override
    public int getBottom()
    {
        // Row offsets count in 256ths, so a dy1 of 128 also becomes 500.
        return (int) (picture.anchor.getDy1() * 1000 / 256);
    }

    @Override
    public int getCropLeft()
    {
        return (int) (picture.anchor.getDx2() * 1000 / 1024);
    }

    @Override
    public int getCropTop()
    {
        return (int) (picture.anchor.getDy2() * 1000 / 256);
    }
}

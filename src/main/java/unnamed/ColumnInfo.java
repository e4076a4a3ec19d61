/*
 * Holds one COLINFO record's fields, reads them from a record stream and writes them back as the
 * record body. The hidden flag is bit 0 of options; setHidden leaves the other bits untouched, and
 * copy takes them over as they are.
 */
package unnamed;

/**
 * A COLINFO record of an .xls sheet: the width (in 1/256 of a character), cell format and hidden
 * flag of a run of columns.
 */
public final class ColumnInfo extends StandardRecord
{
    public static final short sid = 0x7D;
    private static final int HIDDEN = 0x01;

    private int firstColumn;
    private int lastColumn;
    private int width;
    private int xfIndex;
    private int options;

    public ColumnInfo()
    {
        // A new record starts with every field at zero.
        super(sid, null);
    }

    ColumnInfo(RecordInput in)
    {
        this();
        firstColumn = in.readUShort();
        lastColumn = in.readUShort();
        width = in.readUShort();
        xfIndex = in.readUShort();
        // Reads five unsigned 16-bit values in record order; the trailing field that getBody
        // writes as 0 is not read here.
        options = in.readUShort();
    }

    /** Sets the default settings: the default cell format, shown, no outline. */
    public void reset()
    {
        // Index 15 is the default cell format; the column range and width are left unchanged.
        xfIndex = 15;
        options = 0;
    }

    public int getFirstColumn()
    {
        return firstColumn;
    }

    public void setFirstColumn(int column)
    {
        firstColumn = column;
    }

    public int getLastColumn()
    {
        return lastColumn;
    }

    public void setLastColumn(int column)
    {
        lastColumn = column;
    }

    public boolean contains(int column)
    {
        // Both ends are inclusive, so a run from 2 to 5 holds columns 2, 3, 4 and 5.
        return firstColumn <= column && column <= lastColumn;
    }

    public int getWidth()
    {
        // In 1/256 of a character, so 2560 is ten characters wide.
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getXfIndex()
    {
        return xfIndex;
    }

    public void setXfIndex(int xfIndex)
    {
        this.xfIndex = xfIndex;
    }

    public boolean isHidden()
    {
        return (options & HIDDEN) != 0;
    }

    public void setHidden(boolean hidden)
    {
        // Sets or clears only bit 0 and keeps the other option bits.
        options = hidden ? options | HIDDEN : options & ~HIDDEN;
    }

    ColumnInfo copy()
    {
        // A separate record with the same fields, so ColumnInfos can change the range of one piece
        // without touching another.
        ColumnInfo copy = new ColumnInfo();
        copy.firstColumn = firstColumn;
        copy.lastColumn = lastColumn;
        copy.width = width;
        copy.xfIndex = xfIndex;
        copy.options = options;
        return copy;
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeShort(firstColumn);
        out.writeShort(lastColumn);
        out.writeShort(width);
        out.writeShort(xfIndex);
        out.writeShort(options);
        // The body ends with a zero sixth field after the five values.
        out.writeShort(0);
        return out.toByteArray();
    }
}

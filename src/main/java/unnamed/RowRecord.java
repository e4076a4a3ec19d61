/*
 * Holds one ROW record's fields and writes them back in the order the reading constructor takes
 * them: row number, first and last column, height, a reserved int, then the options int. The
 * options int packs the outline level into its low three bits, plus the flag bits named by the
 * constants. It also holds a 12-bit format index from bit 16, which counts only while FORMATTED is
 * set. A new record keeps the field defaults, and its column range stays zero until setColumns.
 */
package unnamed;

/**
 * The ROW record of an .xls sheet: a row's height, outline level, hidden and collapsed flags and
 * default cell format.
 */
public final class RowRecord extends StandardRecord
{
    public static final short sid = 0x208;
    private static final int COLLAPSED = 0x10, HIDDEN = 0x20, UNSYNCED = 0x40, FORMATTED = 0x80;

    private int rowNumber;
    private int firstColumn;
    private int lastColumn;
    private short height = 0xFF;
    private int options = 0x100;

    public RowRecord(int rowNumber)
    {
        super(sid, null);
        this.rowNumber = rowNumber;
    }

    RowRecord(RecordInput in)
    {
        this(in.readUShort());
        firstColumn = in.readUShort();
        lastColumn = in.readUShort();
        height = (short) in.readUShort();
        // Four reserved bytes are read and dropped; getBody writes zeros in their place.
        in.readInt();
        options = in.readInt();
    }

    public int getRowNumber()
    {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber)
    {
        this.rowNumber = rowNumber;
    }

    /** The first column holding a cell, and the one past the last; set when the sheet is written. */
    void setColumns(int firstColumn, int lastColumnPlusOne)
    {
        this.firstColumn = firstColumn;
        this.lastColumn = lastColumnPlusOne;
    }

    /** The height in twips; bit 15 set means the default height. */
    public short getHeight()
    {
        return height;
    }

    public void setHeight(short height)
    {
        this.height = height;
        // Setting a height also sets UNSYNCED, and no setter here ever clears that bit.
        options |= UNSYNCED;
    }

    public int getOutlineLevel()
    {
        return options & 7;
    }

    public void setOutlineLevel(int level)
    {
        // Only three bits are kept, so level 9 is stored as 1 and the other option bits are
        // untouched.
        options = (options & ~7) | (level & 7);
    }

    public boolean isHidden()
    {
        return (options & HIDDEN) != 0;
    }

    public void setHidden(boolean hidden)
    {
        options = hidden ? options | HIDDEN : options & ~HIDDEN;
    }

    public boolean isCollapsed()
    {
        return (options & COLLAPSED) != 0;
    }

    public void setCollapsed(boolean collapsed)
    {
        options = collapsed ? options | COLLAPSED : options & ~COLLAPSED;
    }

    /** The row's cell format index, or 15 (the default cell format) when the row has none. */
    public short getXfIndex()
    {
        // Example: with FORMATTED set and 0x17 in bits 16 to 27, the index is 23; without the flag
        // those bits are ignored.
        return (options & FORMATTED) != 0 ? (short) ((options >> 16) & 0xFFF) : 15;
    }

    public void setXfIndex(short xfIndex)
    {
        // The mask clears bits 16 to 27 and FORMATTED before setting both, keeping the top four
        // bits and the low half; 0x1234 is stored as 0x234.
        options = (options & 0xF000FFFF & ~FORMATTED) | (xfIndex & 0xFFF) << 16 | FORMATTED;
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeShort(rowNumber);
        out.writeShort(firstColumn);
        out.writeShort(lastColumn);
        // Written as a short, so bit 15, the default-height mark, is kept as read.
        out.writeShort(height);
        out.writeInt(0);
        out.writeInt(options);
        return out.toByteArray();
    }
}

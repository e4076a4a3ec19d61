/*
 * Holds the raw XF body and exposes each field through get and set, which treat any four bytes
 * from an offset as one little-endian int. Setters change only their masked bits by
 * read-modify-write, so neighbouring fields that share bytes keep their values. copy clones the
 * array before trimming the protection word, so the record it was taken from stays as it was.
 */
package unnamed;

/**
 * An XF record of an .xls workbook: a cell format's font, number format, protection, alignment,
 * borders and fill, as bit fields of its 20 bytes.
 */
public final class ExtendedFormatRecord extends StandardRecord
{
    public static final short sid = 0xE0;

    /**
     * Passed to StandardRecord too; the setters write straight into it.
     */
    private final byte[] data;

    ExtendedFormatRecord(byte[] data)
    {
        super(sid, data);
        this.data = data;
    }

    /** A copy of the format, to be changed and added to the workbook as a cell format. */
    public ExtendedFormatRecord copy()
    {
        // The clone keeps the copy's bytes apart. The 16-bit word at offset 4 is then cut to its
        // low two bits, locked and hidden, which zeroes the quote prefix and the rest. Bytes 6 and
        // 7 keep their values because the mask covers only 16 bits.
        ExtendedFormatRecord copy = new ExtendedFormatRecord(data.clone());
        // a cell format (not a style), whose parent is the Normal style
        copy.set(4, 0, 0xFFFF, copy.get(4, 0, 0x3) & ~0x4);
        return copy;
    }

    /** The bits of the little-endian value of size bytes at offset, shifted down and masked. */
    private int get(int offset, int shift, int mask)
    {
        int value = 0;
        // Four bytes are always read, highest first. At offset 18 of a 20-byte body, bytes 20 and
        // 21 read as zero.
        for (int i = 3; i >= 0; i--)
        {
            value = value << 8 | (offset + i < data.length ? data[offset + i] & 0xFF : 0);
        }
        // The unsigned shift keeps high fields, such as the fill pattern at bit 26, free of sign
        // bits.
        return (value >>> shift) & mask;
    }

    private void set(int offset, int shift, int mask, int bits)
    {
        // Mask -1 keeps all 32 bits.
        int value = get(offset, 0, -1);
        // Clears the field, then ors in the new bits, masked first. For example, setBorder side 1
        // with style 0x12 stores 2 in bits 4 to 7.
        value = (value & ~(mask << shift)) | (bits & mask) << shift;
        // Only bytes inside the array are written, so a field near the end never grows the body.
        for (int i = 0; i < 4 && offset + i < data.length; i++)
        {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public short getFontIndex()
    {
        // The font index is in bytes 0-1 and the number format index in bytes 2-3.
        return (short) get(0, 0, 0xFFFF);
    }

    public void setFontIndex(short index)
    {
        set(0, 0, 0xFFFF, index);
    }

    public short getFormatIndex()
    {
        return (short) get(2, 0, 0xFFFF);
    }

    public void setFormatIndex(short index)
    {
        set(2, 0, 0xFFFF, index);
    }

    public boolean isLocked()
    {
        // Protection bits of the word at 4: locked is bit 0, hidden bit 1 and quote prefix bit 3.
        return get(4, 0, 1) != 0;
    }

    public boolean isHidden()
    {
        return get(4, 1, 1) != 0;
    }

    public void setHidden(boolean hidden)
    {
        set(4, 1, 1, hidden ? 1 : 0);
    }

    /** Whether text typed into the cell is kept as text (the quote prefix). */
    public boolean isQuotePrefix()
    {
        return get(4, 3, 1) != 0;
    }

    public void setQuotePrefix(boolean prefix)
    {
        set(4, 3, 1, prefix ? 1 : 0);
    }

    /** 0 general, 1 left, 2 centre, 3 right, 4 fill, 5 justify, 6 centre across. */
    public short getAlignment()
    {
        // Bits 0-2 of offset 6; wrap is bit 3 and the vertical alignment is bits 4-6.
        return (short) get(6, 0, 7);
    }

    public void setAlignment(short alignment)
    {
        set(6, 0, 7, alignment);
    }

    public boolean isWrapped()
    {
        return get(6, 3, 1) != 0;
    }

    public void setWrapped(boolean wrapped)
    {
        set(6, 3, 1, wrapped ? 1 : 0);
    }

    /** 0 top, 1 centre, 2 bottom, 3 justify. */
    public short getVerticalAlignment()
    {
        return (short) get(6, 4, 7);
    }

    public void setVerticalAlignment(short alignment)
    {
        set(6, 4, 7, alignment);
    }

    /** 0-90 up, 91-180 down (minus 90), 255 stacked. */
    public short getRotation()
    {
        // A full byte at offset 7, the high byte of the alignment word at 6.
        return (short) get(7, 0, 0xFF);
    }

    public void setRotation(short rotation)
    {
        set(7, 0, 0xFF, rotation);
    }

    public short getIndent()
    {
        // The low four bits at 8; shrink-to-fit is bit 4 of the same byte.
        return (short) get(8, 0, 0xF);
    }

    public void setIndent(short indent)
    {
        set(8, 0, 0xF, indent);
    }

    public boolean isShrinkToFit()
    {
        return get(8, 4, 1) != 0;
    }

    /** The line style of a border: side 0 left, 1 right, 2 top, 3 bottom (0 none, 1 thin ...). */
    public short getBorder(int side)
    {
        // Four bits per side from offset 10, so side 2, top, is bits 8 to 11.
        return (short) get(10, 4 * side, 0xF);
    }

    public void setBorder(int side, int style)
    {
        set(10, 4 * side, 0xF, style);
    }

    /** The colour index of a border: side 0 left, 1 right, 2 top, 3 bottom. */
    public short getBorderColor(int side)
    {
        // Left and right take bits 0-6 and 7-13 of the word at 12, and top and bottom take the
        // same bits of the word at 14. For example, side 3 reads get(14, 7, 0x7F).
        return (short) (side < 2 ? get(12, 7 * side, 0x7F) : get(14, 7 * (side - 2), 0x7F));
    }

    public void setBorderColor(int side, int index)
    {
        if (side < 2)
        {
            set(12, 7 * side, 0x7F, index);
        }
        else
        {
            set(14, 7 * (side - 2), 0x7F, index);
        }
    }

    /** 0 none, 1 solid, 2-18 the patterns. */
    public short getFillPattern()
    {
        // Bits 26-31 of the word at 14, which it shares with the top and bottom border colours.
        return (short) get(14, 26, 0x3F);
    }

    public void setFillPattern(short pattern)
    {
        set(14, 26, 0x3F, pattern);
    }

    public short getFillForegroundColor()
    {
        // The foreground is in bits 0-6 and the background in bits 7-13 of the word at 18, of
        // which only bytes 18 and 19 exist.
        return (short) get(18, 0, 0x7F);
    }

    public void setFillForegroundColor(short index)
    {
        set(18, 0, 0x7F, index);
    }

    public short getFillBackgroundColor()
    {
        return (short) get(18, 7, 0x7F);
    }

    public void setFillBackgroundColor(short index)
    {
        set(18, 7, 0x7F, index);
    }
}

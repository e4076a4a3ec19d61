/*
 * Keeps the record's first 14 bytes as a mutable block, read and written through little-endian
 * 16-bit accessors, and keeps the name as a string. getBody writes that block with any setter
 * edits, then the name's length, a wide flag and its characters. copy builds a new record from
 * that body.
 */
package unnamed;

/**
 * A FONT record of an .xls workbook: height in twips, italic and strikeout flags, colour index,
 * weight (400 normal, 700 bold), underline and name. Fields the model does not read are kept.
 */
public final class FontRecord extends StandardRecord
{
    public static final short sid = 0x31;
    private static final int ITALIC = 0x02, STRIKEOUT = 0x08;

    private final byte[] head;
    private String name;

    FontRecord(byte[] data)
    {
        super(sid, null);
        // copyOf pads data shorter than 14 bytes with zeros; the name is read from what follows.
        head = java.util.Arrays.copyOf(data, 14);
        RecordInput in = new RecordInput(data, 14, data.length - 14);
        int length = in.readUByte();
        // The character count comes first, then an option byte whose low bit marks 16-bit
        // characters.
        name = in.readChars(length, (in.readUByte() & 1) != 0);
    }

    /** A copy of the font, to be changed and added to the workbook. */
    public FontRecord copy()
    {
        return new FontRecord(getBody());
    }

    private int get(int offset)
    {
        // Little-endian: the bytes 0x90, 0x01 read as 400.
        return (head[offset] & 0xFF) | (head[offset + 1] & 0xFF) << 8;
    }

    private void set(int offset, int value)
    {
        head[offset] = (byte) value;
        head[offset + 1] = (byte) (value >> 8);
    }

    public short getFontHeight()
    {
        return (short) get(0);
    }

    public void setFontHeight(short twips)
    {
        set(0, twips);
    }

    public boolean isItalic()
    {
        return (get(2) & ITALIC) != 0;
    }

    /**
     * Only the italic bit changes; the other flag bits are kept.
     */
    public void setItalic(boolean italic)
    {
        set(2, italic ? get(2) | ITALIC : get(2) & ~ITALIC);
    }

    public boolean isStrikeout()
    {
        return (get(2) & STRIKEOUT) != 0;
    }

    public void setStrikeout(boolean strikeout)
    {
        set(2, strikeout ? get(2) | STRIKEOUT : get(2) & ~STRIKEOUT);
    }

    public short getColor()
    {
        return (short) get(4);
    }

    public void setColor(short index)
    {
        set(4, index);
    }

    public short getBoldweight()
    {
        return (short) get(6);
    }

    public void setBoldweight(short weight)
    {
        set(6, weight);
    }

    /** 0 normal, 1 superscript, 2 subscript. */
    public short getScript()
    {
        return (short) get(8);
    }

    /** 0 none, 1 single, 2 double, 0x21 single accounting, 0x22 double accounting. */
    public byte getUnderline()
    {
        return head[10];
    }

    public void setUnderline(byte underline)
    {
        head[10] = underline;
    }

    public String getFontName()
    {
        return name;
    }

    public void setFontName(String name)
    {
        this.name = name;
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeBytes(head);
        // The wide flag follows the current name, so renaming can switch the stored character
        // width.
        boolean wide = RecordOutput.isWide(name);
        out.writeByte(name.length());
        out.writeByte(wide ? 1 : 0);
        out.writeChars(name, wide);
        return out.toByteArray();
    }
}

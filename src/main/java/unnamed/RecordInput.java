/*
 * A cursor over a byte range of an array: each read checks that its bytes lie before end and then
 * moves position forward. Multi-byte values are built from readUShort, low part first. The array
 * is kept as given, not copied, so later changes to it show through.
 */
package unnamed;

/**
 * Reads the body of one record of an .xls (BIFF8) workbook stream: little-endian values from the
 * record's bytes, in order.
 */
public final class RecordInput
{
    private final byte[] data;

    private int position;

    private final int end;

    public RecordInput(byte[] data, int offset, int length)
    {
        this.data = data;
        this.position = offset;
        // end is exclusive: offset 4 with length 10 allows reads at positions 4 to 13.
        this.end = offset + length;
    }

    /** The number of bytes of the record not read yet. */
    public int remaining()
    {
        return end - position;
    }

    public int readUByte()
    {
        check(1);
        return data[position++] & 0xFF;
    }

    public int readUShort()
    {
        check(2);
        int value = (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8;
        position += 2;
        return value;
    }

    public int readShort()
    {
        // The cast to short sign-extends, so 0xFFFF reads as -1.
        return (short) readUShort();
    }

    public int readInt()
    {
        // The low half is read first: bytes 01 00 02 00 give 0x00020001, and the result is signed,
        // so 0xFFFFFFFF reads as -1.
        return readUShort() | readUShort() << 16;
    }

    public double readDouble()
    {
        // The mask stops a negative low word from setting the upper 32 bits; the second readInt
        // supplies those bits.
        long low = readInt() & 0xFFFFFFFFL;
        return Double.longBitsToDouble(low | (long) readInt() << 32);
    }

    public byte[] readBytes(int count)
    {
        check(count);
        byte[] bytes = new byte[count];
        System.arraycopy(data, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    /** The bytes of the record not read yet, consumed. */
    public byte[] readRemainder()
    {
        return readBytes(remaining());
    }

    /** Characters stored one byte each (compressed) or two bytes each, little-endian. */
    public String readChars(int count, boolean wide)
    {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
        {
            // Compressed characters are Latin-1 bytes widened to char.
            chars[i] = (char) (wide ? readUShort() : readUByte());
        }
        return new String(chars);
    }

    /** A string with a 16-bit character count and an options byte (BIFF8 unicode string). */
    public String readUnicodeString()
    {
        int count = readUShort();
        int options = readUByte();
        // Option bit 0x08 adds a 16-bit count of formatting runs and bit 0x04 a 32-bit extension
        // size, both read before the characters; bit 0x01 marks two-byte characters.
        int runs = (options & 0x08) != 0 ? readUShort() : 0;
        int extSize = (options & 0x04) != 0 ? readInt() : 0;
        String text = readChars(count, (options & 0x01) != 0);
        // Skips the formatting runs, 4 bytes each, and the extension data, but no more than the
        // record holds: 2 runs and no extension skip 8 bytes.
        readBytes(Math.min(remaining(), runs * 4 + extSize));
        return text;
    }

    private void check(int size)
    {
        // The check runs before any byte is taken, so a failed read leaves position unchanged.
        if (position + size > end)
        {
            throw new IllegalStateException("Record has " + remaining() + " bytes left, " + size + " needed");
        }
    }
}

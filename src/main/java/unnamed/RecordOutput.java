/*
 * Builds a record body in memory on top of ByteArrayOutputStream, writing each value least
 * significant byte first, the order RecordInput reads. putInt overwrites four bytes already
 * written.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Writes the body of a record of an .xls (BIFF8) workbook stream: little-endian values, in order.
 */
public final class RecordOutput extends ByteArrayOutputStream
{
    public void writeByte(int value)
    {
        // Only the low 8 bits are kept: 0x1FF writes 0xFF.
        write(value & 0xFF);
    }

    public void writeShort(int value)
    {
        write(value & 0xFF);
        write((value >> 8) & 0xFF);
    }

    public void writeInt(int value)
    {
        writeShort(value);
        // The shift keeps the sign bits of a negative value, but writeShort keeps only the low 16
        // bits, so the extra bits do no harm.
        writeShort(value >> 16);
    }

    public void writeDouble(double value)
    {
        long bits = Double.doubleToLongBits(value);
        // The low 32 bits of the IEEE bit pattern go first, then the high 32 bits, which matches
        // RecordInput.readDouble.
        writeInt((int) bits);
        writeInt((int) (bits >> 32));
    }

    public void writeBytes(byte[] bytes)
    {
        write(bytes, 0, bytes.length);
    }

    /** Whether the text needs two bytes a character (anything past Latin-1). */
    public static boolean isWide(String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            // One character above 0xFF makes the whole string two-byte; é (0xE9) alone still fits
            // in one byte.
            if (text.charAt(i) > 0xFF)
            {
                return true;
            }
        }
        return false;
    }

    public void writeChars(String text, boolean wide)
    {
        for (int i = 0; i < text.length(); i++)
        {
            if (wide)
            {
                writeShort(text.charAt(i));
            }
            else
            {
                // With wide false, each char keeps only its low byte.
                writeByte(text.charAt(i));
            }
        }
    }

    /** A string with a 16-bit character count and an options byte (BIFF8 unicode string). */
    public void writeUnicodeString(String text)
    {
        boolean wide = isWide(text);
        // The count is in characters, not bytes; the options byte is 1 for two-byte text and 0
        // otherwise, and no run or extension fields follow.
        writeShort(text.length());
        writeByte(wide ? 1 : 0);
        writeChars(text, wide);
    }

    /** Puts a 32-bit value at an offset already written. */
    public void putInt(int offset, int value)
    {
        // Writes straight into buf, so offset must point at four bytes already written; the
        // written size does not change.
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
        buf[offset + 2] = (byte) (value >> 16);
        buf[offset + 3] = (byte) (value >> 24);
    }
}

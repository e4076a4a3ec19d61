/*
 * Formats numbers and byte arrays as upper-case hexadecimal. The toHex overloads return
 * fixed-width digits, the HexChars methods a 0x-prefixed char array, toHexList a bracketed list,
 * and the two dump methods a dump with an eight-digit offset, sixteen hex columns and a text
 * column for each 16 bytes. Every digit comes from HEX_DIGITS, indexed by a nibble taken with a
 * shift from SHIFTS or, in toHexChars, by repeated unsigned shifts.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class HexDump {
    private static String lineSeparator = System.getProperty("line.separator");
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Shift distances for the sixteen nibbles of a long, most significant first; callers start
     * partway in to take only the low nibbles.
     */
    private static final int[] SHIFTS = {60, 56, 52, 48, 44, 40, 36, 32, 28, 24, 20, 16, 12, 8, 4, 0};

    public static String toHex(byte value) {
        return toHex((long) value, 2);
    }

    public static String toHex(int value) {
        return toHex((long) value, 8);
    }

    public static String toHex(long value) {
        return toHex(value, 16);
    }

    /**
     * Starts at SHIFTS[16 - nHexDigits], so only the lowest nHexDigits nibbles are printed;
     * toHex((byte) -1) sign-extends to -1L and yields FF from shifts 4 and 0.
     */
    private static String toHex(long value, int nHexDigits) {
        StringBuffer stringBuffer = new StringBuffer(nHexDigits);
        for (int i = 0; i < nHexDigits; i++) {
            stringBuffer.append(HEX_DIGITS[(int) ((value >> SHIFTS[(16 - nHexDigits) + i]) & 15)]);
        }
        return stringBuffer.toString();
    }

    public static String toHex(short value) {
        return toHex((long) value, 4);
    }

    public static String dump(byte[] array) {
        // An empty array gets an index exception rather than an empty string.
        if (array.length <= 0) {
            throw new ArrayIndexOutOfBoundsException("illegal index: " + 0 + " into array of length " + array.length);
        }
        int limit = array.length;
        long displayOffset = 0;
        StringBuffer buffer = new StringBuffer(74);
        for (int j = 0; j < limit; j += 16) {
            // Bytes left for this line, at most 16; a 20-byte array gives lines of 16 and 4, the
            // last padded with blank columns.
            int chars_read = limit - j;
            if (chars_read > 16) {
                chars_read = 16;
            }
            buffer.append(longToHexDigits(displayOffset)).append(' ');
            for (int k = 0; k < 16; k++) {
                if (k < chars_read) {
                    buffer.append(byteToHexDigits(array[k + j]));
                } else {
                    buffer.append("  ");
                }
                buffer.append(' ');
            }
            for (int i = 0; i < chars_read; i++) {
                // Control bytes, 127 and negative bytes print as a dot.
                if (array[i + j] < 32 || array[i + j] >= Byte.MAX_VALUE) {
                    buffer.append('.');
                } else {
                    buffer.append((char) array[i + j]);
                }
            }
            buffer.append(lineSeparator);
            displayOffset += (long) chars_read;
        }
        return buffer.toString();
    }

    /**
     * Each line is written and flushed as soon as it is built, and the buffer is cleared between
     * lines; an empty array writes No Data instead of throwing.
     */
    public static synchronized void dump(byte[] _data, OutputStream stream) throws IOException {
        long displayOffset = 0;
        if (_data.length == 0) {
            stream.write(("No Data" + System.getProperty("line.separator")).getBytes());
            stream.flush();
            return;
        }
        if (_data.length <= 0) {
            throw new ArrayIndexOutOfBoundsException("illegal index: " + 0 + " into array of length " + _data.length);
        }
        if (stream == null) {
            throw new IllegalArgumentException("cannot write to nullstream");
        }
        int limit = Math.min(_data.length, _data.length);
        StringBuffer buffer = new StringBuffer(74);
        for (int j = 0; j < limit; j += 16) {
            int chars_read = limit - j > 16 ? 16 : limit - j;
            buffer.append(longToHexDigits(displayOffset)).append(' ');
            for (int k = 0; k < 16; k++) {
                if (k < chars_read) {
                    buffer.append(byteToHexDigits(_data[k + j]));
                } else {
                    buffer.append("  ");
                }
                buffer.append(' ');
            }
            for (int i = 0; i < chars_read; i++) {
                if (_data[i + j] < 32 || _data[i + j] >= Byte.MAX_VALUE) {
                    buffer.append('.');
                } else {
                    buffer.append((char) _data[i + j]);
                }
            }
            buffer.append(lineSeparator);
            stream.write(buffer.toString().getBytes());
            stream.flush();
            buffer.setLength(0);
            displayOffset += (long) chars_read;
        }
    }

    public static char[] intToHexChars(int value) {
        return toHexChars((long) value, 4);
    }

    private static char[] toHexChars(long value, int nBytes) {
        // Two characters per byte plus two for the prefix, filled from the right with the lowest
        // nibble while the value shifts right unsigned; higher bits are dropped, so
        // byteToHexChars(0x1234) gives 0x34.
        char[] array = new char[((nBytes * 2) + 2)];
        int index = array.length;
        do {
            index--;
            array[index] = HEX_DIGITS[(int) (15 & value)];
            value >>>= 4;
        } while (index > 1);
        array[0] = '0';
        array[1] = 'x';
        return array;
    }

    private static String byteToHexDigits(byte value) {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        for (int i = 0; i < 2; i++) {
            // value is an int here, so Java uses only the low five bits of the shift distance:
            // SHIFTS[6] and SHIFTS[7], 36 and 32, act as 4 and 0, giving the high nibble and then
            // the low one.
            buffer.append(HEX_DIGITS[(value >> SHIFTS[i + 6]) & 15]);
        }
        return buffer.toString();
    }

    private static String longToHexDigits(long value) {
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        for (int i = 0; i < 8; i++) {
            // Uses the last eight entries of SHIFTS, 28 down to 0, so only the low 32 bits appear;
            // offset 16 prints as 00000010.
            buffer.append(HEX_DIGITS[((int) (value >> SHIFTS[(SHIFTS.length + i) - 8])) & 15]);
        }
        return buffer.toString();
    }

    public static String toHexList(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            // Two digits per byte, so {1, -1} gives [01, FF].
            buffer.append(toHex(data[i]));
        }
        buffer.append(']');
        return buffer.toString();
    }

    public static char[] shortToHexChars(int value) {
        return toHexChars((long) value, 2);
    }

    public static char[] byteToHexChars(int value) {
        return toHexChars((long) value, 1);
    }
}

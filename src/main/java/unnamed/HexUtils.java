/*
 * Formats integers as uppercase two-digit hex bytes, builds six-digit color strings from a packed
 * int, and escapes control characters as \x followed by four hex digits.
 */
package unnamed;

import java.util.Formatter;

public final class HexUtils
{
    public static final char[] EMPTY_CHARS = new char[0];

    private static int[] EMPTY_INTS = new int[0];

    @SuppressWarnings("unused")
    private static float[] EMPTY_FLOATS = new float[0];

    /**
     * Pads single-digit results with a leading zero, so 10 becomes "0A"; values above 255 are not
     * truncated and give longer strings.
     */
    private static String toHexByte(int b)
    {
        StringBuffer buff = new StringBuffer();
        Formatter format = new Formatter(buff);
        format.format("%x", new Object[]
            {
                Integer.valueOf(b)
            });
        String string = buff.toString().toUpperCase();
        return string.length() == 1 ? "0" + string : string;
    }

    /**
     * Converts a color represented as an integer into a hex string.
     * 
     * @param b
     *            The color represented as an integer.
     * @param reverse
     *            Whether to emit the lowest byte first
     * @return A hexadecimal representation of the color.
     */
    public static String toHexColor(int b, boolean reverse)
    {
        // Only bits 0-7, 8-15 and 16-23 are used; the top byte is ignored. Without reverse the
        // highest of the three bytes comes first: 0x123456 gives "123456", while with reverse it
        // gives "563412".
        int b_red = (b & 0xFF);
        int b_green = (b & 0xFF00) >> 8;
        int b_blue = (b & 0xFF0000) >> 16;
        if (!reverse)
        {
            int tmp = b_red;
            b_red = b_blue;
            b_blue = tmp;
        }
        return toHexByte(b_red) + toHexByte(b_green) + toHexByte(b_blue);
    }

    public static StringBuilder escapeControlChars(CharSequence text)
    {
        StringBuilder b = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            // Characters below 0x20 become \x plus their code zero-padded to four hex digits, so a
            // tab (0x9) becomes \x0009; all other characters are copied unchanged.
            if (text.charAt(i) < 0x20)
            {
                String s = Integer.toHexString(text.charAt(i));
                b.append("\\x");
                for (int j = 0; j < 4 - s.length(); j++)
                {
                    b.append("0");
                }
                b.append(s);
            }
            else
            {
                b.append(text.charAt(i));
            }
        }
        return b;
    }
}

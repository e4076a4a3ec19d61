/*
 * Holds a sheet's default column width in characters, 8 until set.
 */
package unnamed;

/** The DEFCOLWIDTH record of an .xls sheet: the width of columns without one, in characters. */
public final class DefaultColumnWidth
{
    public static final short sid = 0x55;

    public int charWidth = 8;
}

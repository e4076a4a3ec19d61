/*
 * Parses an AREAFORMAT record and exposes its fill through the SelectionRegions methods.
 * isSingleCell reports pattern 0, and getColumns and getRows both return the foreground colour as
 * an RGB triple.
 */
package unnamed;

/** AREAFORMAT: the fill of a chart part; pattern 0 leaves it unfilled. */
public final class AreaFormatRecord extends StandardRecord implements SelectionRegions
{
    public static final short sid = 0x100A;
    private final int foreground;
    private final int pattern;

    AreaFormatRecord(byte[] data)
    {
        super(sid, data);
        // The body is read in order: foreground colour (4 bytes), a 4-byte value that is skipped,
        // then the 2-byte pattern.
        RecordInput in = new RecordInput(data, 0, data.length);
        foreground = in.readInt();
        in.readInt();
        pattern = in.readUShort();
    }

    /** Whether the part is left unfilled. */
    @Override
    public boolean isSingleCell()
    {
        return pattern == 0;
    }

    @Override
    public int[] getRows()
    {
        return getColumns();
    }

    /** The fill colour: red, green and blue. */
    @Override
    public int[] getColumns()
    {
        // The low byte is red, then green, then blue; example foreground 0x00336699 gives {0x99,
        // 0x66, 0x33}.
        return new int[] {foreground & 0xFF, foreground >> 8 & 0xFF, foreground >> 16 & 0xFF};
    }
}

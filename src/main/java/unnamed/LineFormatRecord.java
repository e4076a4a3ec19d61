/*
 * Parses a chart LINEFORMAT record body once, in the constructor, into colour, pattern, weight and
 * flags. It then serves these through the BorderStyle interface methods, each of which hands back
 * one stored field.
 */
package unnamed;

/**
 * LINEFORMAT: a line of a chart: colour, pattern (0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot,
 * 5 none, 6 to 8 dark to light grey) and weight (-1 hairline, 0 narrow, 1 medium, 2 wide).
 */
public final class LineFormatRecord extends StandardRecord implements BorderStyle
{
    public static final short sid = 0x1007;
    private static final int AUTOMATIC = 0x1;
    private final int colour;
    private final short pattern;
    private final short weight;
    private final int flags;

    LineFormatRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Fields are read in file order: a 4-byte colour, then pattern, then weight (read signed
        // so the hairline -1 survives), then the flags word.
        colour = in.readInt();
        pattern = (short) in.readUShort();
        weight = (short) in.readShort();
        flags = in.readUShort();
    }

    @Override
    public boolean isDiagonal()
    {
        return false;
    }

    /** The colour (red, green, blue); null where the chart picks it. */
    @Override
    public int[] getWeights()
    {
        // The colour int holds red in its low byte, so 0x00FF8000 gives red 0, green 128 and blue
        // 255; a set AUTOMATIC bit wins over any stored colour.
        return (flags & AUTOMATIC) != 0 ? null : new int[] {colour & 0xFF, colour >> 8 & 0xFF, colour >> 16 & 0xFF};
    }

    @Override
    public short getStyle()
    {
        return pattern;
    }

    @Override
    public short getColor()
    {
        // Through this interface member the line weight, -1 to 2, is returned.
        return weight;
    }
}

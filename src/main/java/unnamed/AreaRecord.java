/*
 * Parses an AREA record's flag word and reports whether the area chart is stacked or stacked to
 * 100%.
 */
package unnamed;

/** AREA: the chart group is an area chart. */
public final class AreaRecord extends StandardRecord
{
    public static final short sid = 0x101A;
    private static final int STACKED = 0x1, PERCENT = 0x2;
    private final int flags;

    AreaRecord(byte[] data)
    {
        super(sid, data);
        // The flags are the first unsigned 16-bit value of the body.
        flags = new RecordInput(data, 0, data.length).readUShort();
    }

    public boolean isStacked()
    {
        return (flags & STACKED) != 0;
    }

    /** Stacked to 100%. */
    public boolean isPercent()
    {
        return (flags & PERCENT) != 0;
    }
}

/*
 * Reads the single flags word of a chart LINE record and answers, bit by bit and independently,
 * whether the series are stacked and whether the stacking is to 100 percent.
 */
package unnamed;

/** LINE: the chart group is a line chart. */
public final class LineRecord extends StandardRecord
{
    public static final short sid = 0x1018;
    private static final int STACKED = 0x1, PERCENT = 0x2;
    private final int flags;

    LineRecord(byte[] data)
    {
        super(sid, data);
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

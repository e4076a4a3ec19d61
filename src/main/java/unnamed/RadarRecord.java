/*
 * Wraps a radar chart-group record whose sid tells lines (sid) from filled areas (FILLED). The
 * first two bytes of the body hold flags, and bit 0 says whether the category labels are shown.
 */
package unnamed;

/** RADAR or RADARAREA: the chart group is a radar chart, lines or filled areas. */
public final class RadarRecord extends StandardRecord
{
    public static final short sid = 0x103E;
    public static final short FILLED = 0x1040;
    private static final int AXIS_LABELS = 0x1;
    private final int flags;

    RadarRecord(int sid, byte[] data)
    {
        super(sid, data);
        // Reads a little-endian unsigned 16-bit value from the start of the body; a body shorter
        // than two bytes makes RecordInput throw an IllegalStateException.
        flags = new RecordInput(data, 0, data.length).readUShort();
    }

    public boolean isFilled()
    {
        return getSid() == FILLED;
    }

    /** Whether the category labels stand around the radar. */
    public boolean isVisible()
    {
        return (flags & AXIS_LABELS) != 0;
    }
}

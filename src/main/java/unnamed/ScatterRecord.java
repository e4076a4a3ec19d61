/*
 * Wraps a SCATTER chart record's raw body; isBubbles tests bit 0 of byte 4 and answers false for
 * bodies shorter than six bytes.
 */
package unnamed;

/** SCATTER without bubbles: the chart group is a scatter chart. */
public final class ScatterRecord extends StandardRecord
{
    public static final short sid = 0x101B;

    ScatterRecord(byte[] data)
    {
        super(sid, data);
    }

    /** Whether a SCATTER record draws bubbles (a bubble chart) rather than points. */
    static boolean isBubbles(byte[] data)
    {
        return data.length >= 6 && (data[4] & 0x1) != 0;
    }
}

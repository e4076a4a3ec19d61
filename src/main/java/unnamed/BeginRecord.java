/*
 * Parses a BEGIN chart record, which carries no fields beyond its id and raw data.
 */
package unnamed;

/** BEGIN: opens the block of the chart record before it. */
public final class BeginRecord extends StandardRecord
{
    public static final short sid = 0x1033;

    BeginRecord(byte[] data)
    {
        super(sid, data);
    }
}

/*
 * Keeps the raw body under its sid; none of its fields are read.
 */
package unnamed;

/** 3DDATAFORMAT: the shape of the bars of the series of a 3-D chart. */
public final class SeriesOptionsRecord extends StandardRecord
{
    public static final short sid = 0x105F;

    SeriesOptionsRecord(byte[] data)
    {
        super(sid, data);
    }
}

/*
 * The body is kept raw under its sid and is not parsed.
 */
package unnamed;

/** SERIES: opens the records of one series of a chart. */
public final class SeriesRecord extends StandardRecord
{
    public static final short sid = 0x1003;

    SeriesRecord(byte[] data)
    {
        super(sid, data);
    }
}

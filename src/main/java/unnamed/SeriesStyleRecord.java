/*
 * Only the raw body is kept, under its sid; nothing in it is decoded.
 */
package unnamed;

/** SERFMT: the style of a series: smoothed lines, 3-D bubbles, shadow. */
public final class SeriesStyleRecord extends StandardRecord
{
    public static final short sid = 0x105D;

    SeriesStyleRecord(byte[] data)
    {
        super(sid, data);
    }
}

/*
 * Keeps the raw body in the base record and reads only the group index: an unsigned 16-bit value
 * from the first two bytes, stored as a short.
 */
package unnamed;

/** SERIESTOCHARTGROUP: the chart group (0 the primary chart, 1 the secondary) of the series it follows. */
public final class SeriesChartGroupRecord extends StandardRecord
{
    public static final short sid = 0x1045;
    public final short chartGroupIndex;

    SeriesChartGroupRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        chartGroupIndex = (short) in.readUShort();
    }
}

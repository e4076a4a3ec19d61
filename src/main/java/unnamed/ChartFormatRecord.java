/*
 * Keeps the record's raw bytes under sid 0x1014 through StandardRecord, without parsing any field.
 */
package unnamed;

/** CHARTFORMAT: opens a chart group (the type record and the series formats of one chart of a chart). */
public final class ChartFormatRecord extends StandardRecord
{
    public static final short sid = 0x1014;

    ChartFormatRecord(byte[] data)
    {
        super(sid, data);
    }
}

/*
 * Keeps the record's raw bytes under sid 0x1044 without parsing them.
 */
package unnamed;

/** SHTPROPS: how the chart plots hidden cells and empty cells. */
public final class ChartPropertiesRecord extends StandardRecord
{
    public static final short sid = 0x1044;

    ChartPropertiesRecord(byte[] data)
    {
        super(sid, data);
    }
}

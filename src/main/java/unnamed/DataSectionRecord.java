/*
 * Parses a record with sid 0x1065, keeping its first unsigned 16-bit value as sectionType, an int
 * from 0 to 65535, so no sign is lost.
 */
package unnamed;

/** SIINDEX: opens the cached values of one kind in a chart: 1 the series values, 2 the categories, 3 the bubble sizes. */
public final class DataSectionRecord extends StandardRecord
{
    public static final short sid = 0x1065;
    public final int sectionType;

    DataSectionRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        sectionType = in.readUShort();
    }
}

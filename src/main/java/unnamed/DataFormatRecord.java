/*
 * Parses a record with sid 0x1006 whose bytes start with three unsigned 16-bit values, read in
 * order as the point index, the series index and the series number, and kept as shorts.
 */
package unnamed;

/** DATAFORMAT: opens the formats of a series (point index -1) or of one of its points. */
public final class DataFormatRecord extends StandardRecord
{
    public static final short sid = 0x1006;
    private final short pointIndex;
    private final short seriesIndex;
    private final short seriesNumber;

    DataFormatRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Read unsigned, then cast, so 0xFFFF comes out as -1.
        pointIndex = (short) in.readUShort();
        seriesIndex = (short) in.readUShort();
        seriesNumber = (short) in.readUShort();
    }

    /** The point the formats are for; -1 for the whole series. */
    public short getPointIndex()
    {
        return pointIndex;
    }

    /** The series, zero-based, in the order of the SERIES records. */
    public short getSeriesIndex()
    {
        return seriesIndex;
    }

    /** The series in the order they are drawn. */
    public short getSeriesNumber()
    {
        return seriesNumber;
    }
}
